/*
 * Bottom popup offering to save an image from a remote URL, or to cancel. The constructor inflates
 * the layout and wires both buttons to onClick. Callers set the URL with setDownloadUrl and can
 * relabel the buttons with setBTStr. Tapping save starts a Glide download-only request and closes
 * the popup at once. The request finishes in the background, where its listener inserts the
 * downloaded file into the media store and shows a toast.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.liblog.LogUtils;

import java.io.File;

public class SaveImagePopWindow extends BasePopWindow implements View.OnClickListener{
    private final static String TAG = "SaveImagePopWindow";
    private final String fileSubPath ;
    public final static String FILE_NAME = "qrcode.jpg";
    private final Context mContext;
    private final View contentView;
    private TextView saveImageTV, cancelTV;
    private String downloadUrl = null;

    public SaveImagePopWindow(Context context) {
        this(context,false);
    }

    public SaveImagePopWindow(Context context, boolean cancelable) {
        super(context);
        this.mContext = context;
        // Built once from the picture directory plus a DeviceShare folder and FILE_NAME; in this
        // class it is only used as text appended to the success toast.
        fileSubPath = FileUtils.getPicDir(mContext) + File.separator + "DeviceShare"+File.separator+FILE_NAME;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root element's layout params are not resolved
        // against any container; the popup supplies the window instead.
        contentView = inflater.inflate(R.layout.plugin_dialog_save_image_popup,null);
        // 设置弹窗的内容View
        this.setContentView(contentView);
        initComponet();
    }

    private void initComponet() {
        saveImageTV = contentView.findViewById(R.id.save_file);
        cancelTV  = contentView.findViewById(R.id.cancel);
        saveImageTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Only valid after construction, because initComponet has already bound both TextViews by
     * then.
     */
    public void setBTStr(String tryShare, String close) {
        saveImageTV.setText(tryShare) ;
        cancelTV.setText(close);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.save_file) {
            // With a null or empty URL nothing is downloaded, but the popup still closes.
            if (!TextUtils.isEmpty(downloadUrl)) {
                downloadPicture();
            }
            // dismiss runs right after the request is queued, so the download completes after the
            // popup is gone and reports only through the listener's toast or log.
            dismiss();
        } else if (viewId == R.id.cancel) {
            dismiss();
        }

    }

    private void downloadPicture() {
        // Repeats the emptiness check, so a call with no URL only logs an error and starts no
        // request.
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtils.e(TAG, "downloadPicture downloadUrl error");
            return;
        }

        // downloadOnly yields a File in Glide's disk cache instead of a decoded image. preload
        // starts the request with no view target, so results are seen only through the listener.
        Glide.with(mContext)
                .downloadOnly()
                .load(downloadUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object model, Target<File> target, boolean isFirstResource) {
                        LogUtils.e(TAG, "download error");
                        // Returning false lets Glide carry on with its default failure handling;
                        // the user gets no message here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model,
                                                   Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // The absolute path of Glide's cached file is what gets registered with
                        // the media store, with zero passed for both numeric arguments.
                        FileUtils.insertImageToMediaStore(mContext, resource.getAbsolutePath(), 0,0);
                        T.showLong(mContext,mContext.getResources().getString(R.string.picture_save_successful)+fileSubPath);
                        return false;
                    }
                })
                .preload();
    }
}
