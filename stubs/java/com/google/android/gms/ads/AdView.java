// Stand-in for the Google Mobile Ads banner (not served by a registry here; an ad service that
// would reach outside servers): a view that takes no space unless sized exactly and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    /** No ad is fetched or shown. */
    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "loadAd: no ads in this build");
    }
}
