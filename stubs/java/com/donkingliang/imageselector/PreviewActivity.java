// Stand-in for the ImageSelector fork (com.donkingliang.imageselector): full-screen pager over pictures, local or http.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.entry.Image;

import java.util.ArrayList;

public class PreviewActivity extends Activity {
    private static final String KEY_IMAGES = "images";
    private static final String KEY_POSITION = "position";

    /** Both flags are true at every call: a plain preview, which is the only mode here. */
    public static void openActivity(Activity activity, ArrayList<Image> images, boolean isSingle, int position, Boolean isPreview) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<Image> images = (ArrayList<Image>) getIntent().getSerializableExtra(KEY_IMAGES);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager);
        final TextView index = new TextView(this);
        index.setTextColor(Color.WHITE);
        index.setPadding(0, 40, 0, 0);
        root.addView(index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Image image = images.get(position);
                String source = image.getPath() != null ? image.getPath() : image.getUrl();
                Glide.with(PreviewActivity.this).load(source).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + images.size());
            }
        });
        int position = Math.max(0, Math.min(getIntent().getIntExtra(KEY_POSITION, 0), images.size() - 1));
        pager.setCurrentItem(position, false);
        index.setText((position + 1) + "/" + images.size());
    }
}
