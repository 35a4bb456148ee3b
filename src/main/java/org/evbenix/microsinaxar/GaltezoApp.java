/*
 * Prepares process-wide services when the application starts. It stores the application context in
 * AppUtils, loads Joda time zone data, enables WebView debugging and installs the default Realm
 * configuration. The Realm configuration is seeded from the bundled asset galtezo.realm only when
 * that asset opens and holds at least one byte; otherwise the builder's defaults are used. Before
 * the asset path is set, the code rejects an empty path, in-memory durability and
 * delete-on-migration, because each of these conflicts with an asset file.
 */
package org.evbenix.microsinaxar;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import app.galtezo.AppUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsRealmConfig;
import io.realm.internal.Util;

import net.danlew.android.joda.JodaTimeAndroid;

import java.io.IOException;
import java.io.InputStream;

public final class GaltezoApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Context context = this.getApplicationContext();
        // This is set at application start, so code that runs later in the process can reach a
        // Context without one being passed in.
        AppUtils.appContext=context;

        // Zone data is loaded from app resources and installed as the Joda provider just once.
        JodaTimeAndroid.init(this);

        WebView.setWebContentsDebuggingEnabled(true);
        // Realm must be initialized before a RealmConfiguration is built.
        Realm.init(this.getApplicationContext());
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        String assetFilePath = "galtezo.realm";
        boolean assetFileExists = false;
        try (InputStream assetIs = this.getAssets().open(assetFilePath)){

            // Reading a single byte is enough: an asset that is empty counts the same as a missing
            // one.
            assetFileExists = assetIs.read() != -1;
            assetIs.close();
        } catch (IOException e) {
            // open or read failures leave the flag false; a failed close keeps the read result
        }

        if (assetFileExists) {
            if (Util.isEmptyString("galtezo.realm")) {
                throw new IllegalArgumentException("A non-empty asset file path must be provided");
            }

            if (builder.durability == OsRealmConfig.Durability.MEM_ONLY) {
                throw new RealmException("Realm can not use in-memory configuration if asset file is present.");
            }

            if (builder.deleteRealmIfMigrationNeeded) {
                throw new IllegalStateException("Realm cannot use an asset file when previously configured to clear its schema in migration by calling deleteRealmIfMigrationNeeded().");
            }

            builder.assetFilePath = "galtezo.realm";
        }

        RealmConfiguration config = builder.build();
        // Later calls that get the default Realm instance use this configuration.
        Realm.setDefaultConfiguration(config);
    }
}
