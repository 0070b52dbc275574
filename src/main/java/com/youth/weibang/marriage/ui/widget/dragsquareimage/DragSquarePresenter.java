/*
 * Connects a DraggableSquareView grid of image slots to picking, previewing, compressing and
 * uploading photos. Each tap arrives in onPickImage, which records the slot and whether it already
 * holds an image. When editable, an empty slot opens the photo picker with request code 27 and a
 * filled one opens a pick-or-delete menu; otherwise it opens a full-screen preview. The picker
 * result comes back through onActivityResult to onPhotosPicked, which marks the slot's progress,
 * compresses the image and uploads it through OrgApi.
 */
package com.youth.weibang.marriage.ui.widget.dragsquareimage;

import com.youth.weibang.def.ImgPreviewDef;
import java.util.stream.Collectors;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.youth.weibang.data.AccountSession;
import com.youth.weibang.data.OrgApi;
import com.youth.weibang.def.ListMenuItem;
import com.youth.weibang.l.c.CompressCallback;
import com.youth.weibang.library.matisse.MatisseResultParser;
import com.youth.weibang.ui.ImagePreviewSampleActivity;
import com.youth.weibang.utils.FileHashUtils;
import com.youth.weibang.utils.FileUtils;
import com.youth.weibang.utils.ImageUtils;
import com.youth.weibang.utils.UIHelper;
import com.youth.weibang.widget.ListDialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DragSquarePresenter implements DragSquareListener {

    private Activity activity;
    private final DraggableSquareView squareView;

    //正在上传
    private boolean uploading = false;

    /**
     * Slot from the latest tap; the picker result, the delete action, setImage and the upload name
     * all use it, so a newer tap retargets a result still pending.
     */
    private int imageIndex;
    /**
     * Whether the tapped slot already held an image; passed on by setImage.
     */
    private boolean isModify;
    private boolean editable; //是否可编辑图片

    public DragSquarePresenter(Activity activity, DraggableSquareView squareView, boolean editable) {
        this.activity = activity;
        this.squareView = squareView;
        this.editable = editable;
        // Posting queues the re-layout on the view's message queue, so it runs after the current
        // UI pass instead of inside the constructor.
        squareView.post(new Runnable() {
            @Override
            public void run() {
                squareView.requestLayout();
            }
        });

        // Registering here is what routes slot taps to onPickImage.
        squareView.setListener(this);
    }

    private String getUserId() {
        return AccountSession.getLoginUid();
    }

    private String getImageName() {
        // Slot 0 becomes "image1", slot 2 "image3".
        return "image" + (imageIndex + 1);
    }

    private void compressImage(final String imgPath) {
        Timber.i("compress >>> imgPath = %s", imgPath);
        // A successful compression uploads the compressed file. If compression fails, the
        // original file is uploaded instead.
        ImageUtils.compressImage(activity, imgPath, new CompressCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The compressed file is uploaded, but the original path is passed along with it.
                uploadPhoto(imgPath, file);
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "compress failed >>> imgPath = %s", imgPath);
                uploadPhoto(imgPath, new File(imgPath));
            }
        });
    }

    private void showPreview(String imgPath) {
        List<String> mDatas = new ArrayList<>();
        SparseArray<String> imageList = squareView.getImageUrls();
        int index = 0;
        if (null != imageList && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                // Entries are read by key 0 to size-1; the start position is the last index whose
                // url equals imgPath, or 0 if none does.
                String url = imageList.get(i);
                mDatas.add(url);
                if (TextUtils.equals(url, imgPath)) {
                    index = i;
                }
            }
        }
        // Each url is wrapped as an ImgPreviewDef, passed twice with fixed other arguments.
        ImagePreviewSampleActivity.start(activity, mDatas.stream().map(u -> ImgPreviewDef.newInsDef(0, "", 0, u, u)).collect(Collectors.toList()), index);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only code 27, used by both picker launches, is handled; resultCode is not checked here.
        if (requestCode == 27) {
            List<ContentValues> result = MatisseResultParser.parseResult(data);
            onPhotosPicked(result);
        }
    }

    public SparseArray<String> getImageUrlArray() {
        return squareView.getImageUrls();
    }

    public boolean isUploading() {
        return uploading;
    }

    public void addImages(String... imgs) {
        if (imgs == null || imgs.length <= 0) return;
        int length = imgs.length;
        // Input is capped at the view's set size: 12 paths with a set size of 9 uses the first 9.
        if (length > squareView.getImageSetSize()) length = squareView.getImageSetSize();
        for (int i = 0; i < length; i++) {
            squareView.setImage(imageIndex, imgs[i], false);
        }
    }

    public void setImage(String imgUrl) {
        Timber.i("setImage >>> imageUrl = %s, imageStatus = %s", imgUrl, imageIndex);
        squareView.setImage(imageIndex, imgUrl, isModify);
    }

    private void showImageMenu() {
        List<ListMenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new ListMenuItem("从相册中选择", new ListMenuItem.ListMenuItemCallback() {
            @Override
            public void onItemClick() {
                // Request code 27 is the one onActivityResult matches.
                UIHelper.startPhotoPicker(activity, 1, 1, 27);
            }
        }));

        SparseArray<String> imageList = squareView.getImageUrls();

        // Delete is offered only when more than one image exists, so the menu cannot remove the
        // last one.
        if (null != imageList && imageList.size() > 1) {
            menuItemList.add(new ListMenuItem("删除", new ListMenuItem.ListMenuItemCallback() {
                @Override
                public void onItemClick() {
                    squareView.removeImage(imageIndex);
                }
            }));
        }
        ListDialogs.showListMenu(activity, "功能", menuItemList);
    }

    public void updateImage(int pos, String url) {
        // Targets the given position directly rather than imageIndex, always as a modification.
        squareView.setImage(pos, url, true);
    }
    
    @Override
    public void onPickImage(String url, int status, boolean isModify) {
        Timber.i("onPickImage >>> imagePath = %s, status = %s, isModify = %s", url, status, isModify);
        imageIndex = status;
        this.isModify = isModify;

        if (editable) {
            // An empty slot goes straight to the picker; a filled slot gets the menu.
            if (!isModify) {
                UIHelper.startPhotoPicker(activity, 1, 1, 27);
            } else {
                showImageMenu();
            }
        } else {
            showPreview(url);
        }
    }

    private void onPhotosPicked(List<ContentValues> images) {
        Timber.i("photoPickedWithUriResult >>> images = %s", images);
        // Only the first picked item is used, and an empty path or a zero-length file is ignored.
        if (images != null && images.size() > 0) {
            ContentValues values = images.get(0);
            String fileUri = values.getAsString("path");
            String desc = values.getAsString("desc");
            String descColor = values.getAsString("descColor");

            long size = FileUtils.getFileLength(fileUri);
            if (!TextUtils.isEmpty(fileUri) && size > 0) {
                // Progress starts at 0 on the current slot before compression begins.
                squareView.setProgressView(imageIndex, 0);
                compressImage(fileUri);


            }
        }
    }

    private void uploadPhoto(final String imgPath, final File file) {
        // A missing file returns without changing the uploading flag.
        if (null == file || !file.exists()) return;
        // Nothing in this class sets the flag back to false; callers reset it through
        // setUploading.
        setUploading(true);

        //上传照片接口
        OrgApi.simpleUploadRes(getUserId(), getImageName(), 1,
                "marriagePhoto", file.getName(), FileHashUtils.getFileHash(file),
                imgPath, "marriagePhoto", null);
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
