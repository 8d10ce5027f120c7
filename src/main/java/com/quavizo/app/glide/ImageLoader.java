/*
 * Static helpers that load a URL or path into an ImageView with Glide, showing the same
 * placeholder resource while loading and on error. Most public methods are aliases that lead to
 * one of three paths. These are a plain load, a circle through AvatarTransformation, or
 * center-cropped rounded corners through RoundedCornersTransform2. The last two both go through
 * loadTransformed. Border colors arrive as color resource ids and are resolved with ContextCompat
 * before the transformation is built.
 */
package com.quavizo.app.glide;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;

/**
 * Glide 图片加载; 数值参数 (圆角半径、边框宽度) 为像素
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Passes 0 as the placeholder, Glide's value for no placeholder resource.
        loadImage(context, url, imageView, 0);
    }

    /**
     * 圆角图片
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int radius) {
        // Rounded corners with no border, since the two-argument constructor sets border color 0.
        loadTransformed(context, url, imageView, placeholder, new RoundedCornersTransform2(context, radius));
    }

    private static void loadTransformed(Context context, String url, ImageView imageView, int placeholder, BitmapTransformation transformation) {
        // The one place where a transformation is applied; it uses the same placeholder for
        // loading and error as loadImage.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).transform(transformation).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder, int radius, int borderColorRes) {
        // Same as loadRoundedImage: borderColorRes is a resource id, not a color value.
        loadRoundedImage(context, url, imageView, placeholder, radius, borderColorRes);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }

    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        loadImage(context, path, imageView, 0);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadThumbnail(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadBannerImage(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadIcon(Context context, String url, ImageView imageView, int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadIcon(Context context, String url, ImageView imageView) {
        // Uses the app placeholder icon when the caller gives none.
        loadImage(context, url, imageView, R.mipmap.ic_placeholder);
    }

    public static void loadGameIcon(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.mipmap.ic_placeholder);
    }

    public static void loadPortrait(Context context, String url, ImageView imageView) {
        // This overload loads the image without cropping, while the overload that takes a
        // placeholder draws a circle.
        loadImage(context, url, imageView, 0);
    }

    public static void loadPortrait(Context context, String url, ImageView imageView, int placeholder) {
        loadCircleImage(context, url, imageView, placeholder);
    }

    public static void loadPortraitWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        loadCircleImage(context, url, imageView, placeholder);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholder) {
        loadCircleImage(context, url, imageView, placeholder);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholder) {
        // Border width 0 makes AvatarTransformation skip the border.
        loadTransformed(context, url, imageView, placeholder, new AvatarTransformation(context, 0));
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholder, int borderWidth, int borderColorRes) {
        // borderColorRes must name a color resource; ContextCompat.getColor throws for an unknown
        // id.
        loadTransformed(context, url, imageView, placeholder,
                new AvatarTransformation(context, borderWidth, ContextCompat.getColor(context, borderColorRes)));
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView, int placeholder, int radius, int borderColorRes) {
        // The resolved color becomes a one-pixel border. A color that resolves to 0, fully
        // transparent, gives no border at all.
        loadTransformed(context, url, imageView, placeholder,
                new RoundedCornersTransform2(context, radius, ContextCompat.getColor(context, borderColorRes)));
    }
}
