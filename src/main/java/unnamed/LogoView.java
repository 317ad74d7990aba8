/*
 * Draws a logo centred in the view and scaled to fit it. Until a remote image has arrived, or when
 * none is configured, it draws a bundled wordmark. On attach it registers a preference listener
 * and calls refreshLogo, which builds a key from the configured logo URL and "logo_revision" and
 * starts a Glide load only when that key has changed. On detach it unregisters, drops the pending
 * target and clears the key and image, so the next attach loads again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lumiplay.tv.R;
import com.turboflix.tv.UltraApp;

import java.lang.ref.WeakReference;

public class LogoView extends View {

    public Drawable remoteLogo;

    /**
     * Holds the pending Glide target, which is kept so a newer request or a detach can pass it
     * back to Glide.
     */
    public LogoTarget logoTarget;

    /**
     * Holds the URL plus revision of the current image, for example "…/logo.png" plus "7", so an
     * unchanged configuration is not fetched twice.
     */
    public String logoKey = "";
    public final BitmapDrawable defaultLogo;

    public final PrefChangeListener prefChangeListener = new PrefChangeListener(this, 0);

    public final void refreshLogo() {
        final UltraApp app = (UltraApp) getContext().getApplicationContext();

        String logoUrl = ConfigReader.read(app.appConfig, "logo");
        final String newKey = logoUrl + app.appConfig.remoteConfig.optString("logo_revision");

        // An equal key means the same URL and revision are already loaded or loading, so nothing
        // is restarted.
        if (newKey.equals(logoKey)) return;

        if (logoTarget != null) {
            Glide.with(getContext().getApplicationContext()).clear(logoTarget);
        }

        logoTarget = null;
        remoteLogo = null;
        logoKey = newKey;
        setContentDescription("Lumi Play");
        // Clearing the image and redrawing first shows the default wordmark while the new image
        // loads.
        invalidate();

        if (logoUrl.isEmpty()) return;

        LogoTarget target = new LogoTarget(this);
        logoTarget = target;

        Glide.with(getContext().getApplicationContext()).load(logoUrl)
                .signature(new RevisionKey(app.appConfig.remoteConfig.optString("logo_revision"))).into(target);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        UltraApp app = (UltraApp) getContext().getApplicationContext();
        app.appConfig.prefs.registerOnSharedPreferenceChangeListener(prefChangeListener);

        refreshLogo();
    }

    @Override
    public final void onDetachedFromWindow() {
        final UltraApp app = (UltraApp) getContext().getApplicationContext();
        app.appConfig.prefs.unregisterOnSharedPreferenceChangeListener(prefChangeListener);

        if (logoTarget != null) {
            Glide.with(getContext().getApplicationContext()).clear(logoTarget);
        }

        logoTarget = null;
        // Clearing the key makes the refreshLogo call on the next attach start a new load.
        logoKey = "";
        remoteLogo = null;

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (remoteLogo != null) {
            // The smaller ratio fits the whole image. For a 400×200 view and an 800×200 image,
            // ratio = min(0.5, 1) = 0.5, giving 400×100 at bounds (0, 50, 400, 150). Math.max(1,
            // …) guards against the -1 or 0 a drawable reports when it has no intrinsic size.
            float ratio = Math.min((float) getWidth() / Math.max(1, remoteLogo.getIntrinsicWidth()), (float) getHeight() / Math.max(1, remoteLogo.getIntrinsicHeight()));
            int w = Math.round(remoteLogo.getIntrinsicWidth() * ratio);
            int h = Math.round(remoteLogo.getIntrinsicHeight() * ratio);
            remoteLogo.setBounds((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            remoteLogo.draw(canvas);
        } else {
            BitmapDrawable logo = defaultLogo;
            float ratio = Math.min((float) getWidth() / logo.getIntrinsicWidth(), (float) getHeight() / logo.getIntrinsicHeight());
            int w = Math.round(logo.getIntrinsicWidth() * ratio);
            int h = Math.round(logo.getIntrinsicHeight() * ratio);
            logo.setBounds((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            logo.draw(canvas);
        }
    }

    public LogoView(Context context) {
        super(context);
        new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setContentDescription("Lumi Play");
        BitmapDrawable drawable;
        // The decoded wordmark is shared between instances and may be reclaimed by the GC.
        synchronized (BitmapCache.class) {
            Bitmap bitmap = BitmapCache.wordmark.get();
            if (bitmap == null || bitmap.isRecycled()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 2 decodes at half width and half height, which uses a quarter
                // of the pixels.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lumi_wordmark, options);
                // A weak reference lets every LogoView share one bitmap while still letting it be
                // collected. When it is gone or recycled, the next constructor decodes it again.
                BitmapCache.wordmark = new WeakReference<>(bitmap);
            }
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        this.defaultLogo = drawable;
    }


}
