/*
 * A RelativeLayout that inflates the small banner layout into itself and publishes its title,
 * description and icon views through static fields, which all instances share, so they always
 * point at the views of the most recently constructed banner.
 */
package com.brameno.promoteads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SmallBanner extends RelativeLayout {
    public static TextView description;
    public static TextView header;
    public static ImageView icon;

    public SmallBanner(Context context) {
        super(context);
        init();
    }

    public SmallBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Inflating with this as root attaches the layout's children here, so the lookups below must
     * follow the inflate or they return null.
     */
    private void init() {
        inflate(getContext(), R.layout.k_banner_small, this);
        header = (TextView) findViewById(R.id.textViewTitleBanner);
        description = (TextView) findViewById(R.id.textViewDesBanner);
        icon = (ImageView) findViewById(R.id.imageViewItemBanner);
    }
}
