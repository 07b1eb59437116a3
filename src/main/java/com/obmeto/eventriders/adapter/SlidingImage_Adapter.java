/*
 * PagerAdapter that creates an ImageView for a URL when the pager asks for a page and removes it
 * when the pager drops the page. The pager pairs pages with their views through the object
 * returned by instantiateItem, which isViewFromObject compares by identity.
 */
package com.obmeto.eventriders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obmeto.eventriders.R;
import com.squareup.picasso.Picasso;

/**
 * The event's image slider: a page per image URL.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private String[] images;
    private Context context;

    public SlidingImage_Adapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // An empty array gives a pager with no pages.
        return images.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false because a PagerAdapter must add the page view to the
        // container itself, which is done below.
        ImageView imageView = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.slidingimages_layout, container, false);
        Picasso.with(context).load(images[position]).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
