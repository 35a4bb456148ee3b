package app.galtezo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import b.b.a.a_2;

/**
 * A PreferenceActivity that sends content views, menu inflation, title changes and lifecycle
 * events through a delegate.
 */
public abstract class DelegatingPreferenceActivity extends PreferenceActivity
{
    public b.b.a.j delegate;

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        ((b.b.a.k) getDelegate()).h();
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();
        b.b.a.k impl = (b.b.a.k) getDelegate();
        impl.l();
        // When there is no action bar, the call is skipped.
        a_2 actionBar = impl.i;
        if (actionBar != null)
        {
            actionBar.d(true);
        }
    }

    /**
     * @return The {@link b.b.a.j} being used by this Activity.
     */
    @NonNull
    public final b.b.a.j getDelegate()
    {
        // Created on first use and reused afterwards. Every override goes through here, so call
        // order cannot find it null.
        if (delegate == null)
        {
            delegate = b.b.a.j.a(this, null);
        }
        return delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params)
    {
        getDelegate().a(view, params);
    }

    @NonNull
    @Override
    public MenuInflater getMenuInflater()
    {
        return getDelegate().a();
    }

    @Override
    public void invalidateOptionsMenu()
    {
        getDelegate().c();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        getDelegate().a(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The delegate is set up before super.onCreate runs.
        getDelegate().b();
        getDelegate().a(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        // On destroy and stop, the delegate is told after super has run.
        super.onDestroy();
        getDelegate().d();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        getDelegate().e();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color)
    {
        super.onTitleChanged(title, color);
        getDelegate().a(title);
    }

    /**
     * Content views always go to the delegate, never straight to PreferenceActivity.
     */
    @Override
    public void setContentView(int layoutResID)
    {
        getDelegate().b(layoutResID);
    }

    @Override
    public void setContentView(View view)
    {
        getDelegate().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        getDelegate().b(view, params);
    }
}
