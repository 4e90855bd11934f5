/*
 * Static helpers with no shared state; the one with a body hands an image path string to Glide for
 * display in an ImageView.
 */
package com.quaratra.webviewinfo;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Tools {
    /**
     * Glide loads the path asynchronously, and the request follows the lifecycle of the given
     * context; call this on the main thread.
     */
    public static void showGlide(Context context, ImageView imageView, String path){
        Glide.with(context).load(path).into(imageView);
    }


    public static void requestPermissions(AppCompatActivity act) {

    }

    public static void openGallery(AppCompatActivity act,int g) {

    }

    public static void galleryPictures(AppCompatActivity act,int g) {

    }

    public static void takingPictures(AppCompatActivity act) {

    }

    public static void startPhotoViewActivity(Activity activity, ArrayList<String> photoList, int currentPosition) {

    }

}
