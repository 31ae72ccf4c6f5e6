/*
 * Static helpers that resolve resources by name rather than through a generated R class. Each
 * get...Id method looks up a name of one resource type in the host app's package through
 * Resources.getIdentifier, and ToastShow uses two of these lookups to build a custom toast. The
 * remaining methods download a bitmap, convert dp to pixels and create layout params.
 */
package com.cyvatix.sdk.inner.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceUtil {

    /**
     * Like every lookup below, returns 0 when no resource of that name and type exists in the
     * app's package, so callers should check for 0 before using the id.
     */
    public static int getLayoutId(Context context, String layoutName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(layoutName, "layout", context.getPackageName());
        return id;
    }

    public static int getStringId(Context context, String stringName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(stringName, "string", context.getPackageName());
        return id;
    }

    public static int getDrawableId(Context context, String drawableName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(drawableName, "drawable", context.getPackageName());
        return id;
    }

    public static int getStyleId(Context context, String styleName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(styleName, "style", context.getPackageName());
        return id;
    }

    public static int getId(Context context, String idName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(idName, "id", context.getPackageName());
        return id;
    }

    public static int getColorId(Context context, String colorName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(colorName, "color", context.getPackageName());
        return id;
    }

    public static int getArrayId(Context context, String arrayName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(arrayName, "array", context.getPackageName());
        return id;
    }

    public static int getDimenId(Context context, String arrayName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(arrayName, "dimen", context.getPackageName());
        return id;
    }

    public static int getAnimId(Context context, String animName) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(animName, "anim", context.getPackageName());
        return id;
    }

    /**
     * Fetches the image over the connection returned by HttpConnectionUtil.open and decodes it.
     * Returns null if the URL is malformed, the request throws an IOException, or BitmapFactory
     * cannot decode the data. The network call blocks, so it must run off the main thread.
     */
    public static Bitmap getBitMap(String imgPath) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imgPath);
            HttpURLConnection conn = com.cyvatix.sdk.inner.net.HttpConnectionUtil.open(url.toString());
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Needs a layout named toast_layout containing a TextView with id toast_text. If the layout is
     * missing, its id is 0 and inflating fails; if the TextView is missing, setText throws. The
     * toast is centred and short.
     */
    public static void ToastShow(Context context, String opt) {
        View layout = LayoutInflater.from(context).inflate(
                getLayoutId(context, "toast_layout"), null);
        TextView tv = (TextView) layout.findViewById(getId(context, "toast_text"));
        tv.setText(opt);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    /**
     * Multiplies dp by the display density and truncates: at density 1.5, 10 dp gives 15 px, and 3
     * dp gives 4.5, returned as 4.
     */
    public static int dp2Px(float dp,Context context){
        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,metrics);
    }
    public static final FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
    public static final RelativeLayout.LayoutParams createRelativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }
}
