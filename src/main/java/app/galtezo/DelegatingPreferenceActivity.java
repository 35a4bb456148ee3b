/*
 * A PreferenceActivity that hands content views, the menu inflater, title changes and lifecycle
 * callbacks to an AppCompatDelegate, so AppCompat theming and widgets work on a screen that does
 * not extend AppCompatActivity. The delegate is created lazily on first use and then reused. Most
 * callbacks call super first and then the delegate. onCreate is the exception: it installs the
 * delegate's view factory before super.onCreate.
 */
package app.galtezo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class DelegatingPreferenceActivity extends PreferenceActivity
{
    public AppCompatDelegate delegate;

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    /**
     * @return The {@link AppCompatDelegate} being used by this Activity.
     */
    @NonNull
    public final AppCompatDelegate getDelegate()
    {
        // Lazy creation means a lifecycle callback that runs before onCreate still gets a
        // delegate. The null second argument means no AppCompatCallback is supplied.
        if (delegate == null)
        {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params)
    {
        // The delegate owns the content view, so views are added through it rather than through
        // the framework activity.
        getDelegate().addContentView(view, params);
    }

    @NonNull
    @Override
    public MenuInflater getMenuInflater()
    {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu()
    {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The view factory must be installed before anything is inflated, which is why these two
        // calls come before super.onCreate. Installed later, layouts would inflate plain framework
        // widgets.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color)
    {
        super.onTitleChanged(title, color);
        // The new title is passed on so the delegate's action bar shows it. The color argument is
        // not forwarded.
        getDelegate().setTitle(title);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // All three setContentView overloads skip super, so layouts are always inflated and
        // attached by the delegate.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view)
    {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        getDelegate().setContentView(view, params);
    }
}
