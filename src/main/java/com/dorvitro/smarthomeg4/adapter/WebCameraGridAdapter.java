/*
 * Fills a grid with one cell per Camera, showing the camera's name and loading its URL into an
 * embedded WebView with JavaScript turned on. Tapping the play icon opens CameraViewActivity with
 * that camera's URL as the "url" extra.
 */
package com.dorvitro.smarthomeg4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.CameraViewActivity;
import com.dorvitro.smarthomeg4.R;
import com.dorvitro.smarthomeg4.business.Camera;

import java.util.ArrayList;

public class WebCameraGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * May be null; the count, item and ID accessors then report an empty grid, so getView is never
     * reached without a list.
     */
    private ArrayList<Camera> cameraArrayList;

    public WebCameraGridAdapter(Context c, ArrayList<Camera> cameraArrayList) {
        this.context = c;
        this.layoutInflater = LayoutInflater.from(c);
        this.cameraArrayList = cameraArrayList;
    }

    @Override
    public int getCount() {
        return cameraArrayList != null ? cameraArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cameraArrayList != null ? cameraArrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The camera ID serves as the row ID, or 0 without a list.
        return cameraArrayList != null ? cameraArrayList.get(position).getCameraID() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.web_camera_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.playimageView = (ImageView) convertView.findViewById(R.id.playimageView);
            viewHolder.screenimageView = (ImageView) convertView.findViewById(R.id.screenimageView);
            viewHolder.cameraNametextView = (TextView) convertView.findViewById(R.id.cameraNametextView);
            viewHolder.webView = (WebView) convertView.findViewById(R.id.webView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.cameraNametextView.setText(cameraArrayList.get(position).getName());
        // The WebView settings and page load run on every bind. A recycled cell is therefore
        // pointed at its new camera's URL, and a cell scrolled back into view reloads its page.
        viewHolder.webView.getSettings().setJavaScriptEnabled(true);
        viewHolder.webView.loadUrl(cameraArrayList.get(position).getURL());
        // Set anew on each bind, so the click uses this cell's current position rather than the
        // one it was first inflated for.
        viewHolder.playimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CameraViewActivity.class);
                intent.putExtra("url", cameraArrayList.get(position).getURL());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the cell's child views in the cell's tag, so findViewById runs only when a cell is
     * first inflated.
     */
    class ViewHolder {
        public ImageView playimageView;
        public TextView cameraNametextView;
        public WebView webView;
        public ImageView screenimageView;
    }
}
