package com.zaltefen.cojek_v.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.ImageRotationListener;
import com.zaltefen.cojek_v.model.TempDocument;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The empty list set here is replaced by the constructor argument, which the adapter keeps by
     * reference.
     */
    private ArrayList<TempDocument> pathArraylist = new ArrayList();

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDocument;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imgDocument = (ImageView) itemView.findViewById(R.id.imgDocument);
        }
    }

    public ImageAdapter(Context context,ArrayList<TempDocument> pathArraylist) {
        this.context = context;
        this.pathArraylist = pathArraylist;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_layout_image, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The type check ignores case, so "Local" or "LOCAL" also count as local files.
        if (pathArraylist.get(i).getType().equalsIgnoreCase("local")){
            showImage(Uri.fromFile(new File(pathArraylist.get(i).getPath())).toString(), viewHolder.imgDocument);
        }else {
            showImage(pathArraylist.get(i).getPath(), viewHolder.imgDocument);
        }

    }

    public int getItemCount() {
        return this.pathArraylist.size();
    }


    public void showImage(String filePath, ImageView imageView) {
        // RGB_565 stores two bytes per pixel instead of four. IN_SAMPLE_INT lets the loader decode
        // the image shrunk by a whole-number factor to fit the view.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try {
            ImageLoader.getInstance().displayImage(filePath, imageView, options, new ImageRotationListener());
        } catch (Exception e) {
        }
    }
}
