/*
 * Collects a feedback message and a contact, submits them through LocationFeedbackPresenter, and
 * in the same step uploads GPS logs of a cached trip. After submitting, it reads the first file in
 * the trip cache directory as a TripLogModel and uploads its GPS log file through UploadPresenter.
 * logInfo gathers the returned log ids; once the count matches the trip's file list,
 * TripLogPresenter posts the trip log and onPostLogSuccess writes it back to disk. tripLog and
 * uploadedCount carry this state between callbacks, and onFeedbackResult closes the screen.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.account.LocationFeedbackPresenter;
import com.meldelix.roadbook.account.LocationFeedbackView;
import com.meldelix.roadbook.app.StoragePaths;
import com.meldelix.roadbook.model.DeviceModel;
import com.meldelix.roadbook.model.UpdateLoc;
import com.meldelix.roadbook.model.triplog.TripLogModel;
import com.meldelix.roadbook.presenter2.TripLogPresenter;
import com.meldelix.roadbook.presenter2.TripLogView;
import com.meldelix.roadbook.presenter2.UploadPresenter;
import com.meldelix.roadbook.presenter2.UploadView;
import com.meldelix.roadbook.util.AppInfoUtils;
import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;

public class FeedBackActivity extends BaseActivity implements
    LocationFeedbackView, TripLogView, UploadView
{
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_suggest)
    EditText mEtSuggest;
    private LocationFeedbackPresenter locationUploader;
    private TripLogModel tripLog;
    private TripLogPresenter tripLogUploader;
    private File tripFile;
    private UploadPresenter fileUploader;
    /**
     * Number of log-file uploads reported back through logInfo; it is reset to 0 before each
     * upload pass.
     */
    private int uploadedCount = 0;

    private void uploadLocation(UpdateLoc loc)
    {
        if (locationUploader == null){
            locationUploader = new LocationFeedbackPresenter(this);
        }
        locationUploader.submitFeedback(loc);

        // The trip-log upload starts right after the feedback request is sent, without waiting for
        // onFeedbackResult.
        makeStatusBarTransparent();
    }

    // Uploads the GPS log of the first cached trip that has not been uploaded yet.
    private void makeStatusBarTransparent()
    {
        File dir = new File(StoragePaths.tripCacheDir);
        if (dir.isDirectory())
        {
            File[] files = dir.listFiles();
            // Only files[0] is examined, in whatever order listFiles returns the files.
            if (files.length > 0)
            {
                tripFile = files[0];
                if (tripFile.getName().endsWith(".trip"))
                {
                    String json = FileUtils.readFile(tripFile.getAbsolutePath());
                    if (!TextUtils.isEmpty(json))
                    {
                        Gson gson = new Gson();
                        tripLog = gson.fromJson(json, TripLogModel.class);
                    }
                    // If the file was empty, tripLog keeps whatever value it held before.
                    if (tripLog != null)
                    {
                        // A trip already marked as uploaded ends the pass here.
                        if (tripLog.isUpload) return;
                        String[] seq = tripFile.getName().split("_");
                        // The file name must split on "_" into more than two parts. For example,
                        // "a_b_c.trip" gives 3 parts and continues, while "a_b.trip" gives 2 and
                        // stops.
                        if (seq.length > 2)
                        {
                            com.orhanobut.logger.Logger.json(json);
                            if (tripLog.gpslogfile != null)
                            {
                                uploadedCount = 0;
                                for (String fileName : tripLog.gpslogfile)
                                {
                                    File fl = new File(StoragePaths.locationDir + "/" + fileName);
                                    // A file starts an upload only if it exists in the location
                                    // directory, ends in .txt, and no uploader has been created
                                    // yet.
                                    if (fl.exists() && fl.getName().endsWith(".txt") && fileUploader == null)
                                    {
                                        fileUploader = new UploadPresenter(this);
                                        // The id of the finished upload comes back through
                                        // logInfo.
                                        fileUploader.uploadImage(0.0, 0.0, fl, "log", "log", 1, "file");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setupStatusBar();
        mTvRight.setText("发送");
        mTvRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("意见反馈");
    }

    @Override
    public void onPostLogSuccess(Object result)
    {
        // The trip log, now including the collected gpslogids, is saved under the name held in
        // tripLog.filename.
        String savedFile = tripLog.filename;

        Gson gson = new Gson();
        FileUtils.writeFile(tripLogger.logRootDirectory(), savedFile, gson.toJson(tripLog));
    }

    @Override
    public void onError2(String error)
    {
        showToast(error);
    }

    @Override
    public void onFeedbackResult(Object result)
    {
        showToast("反馈已提交，谢谢您的支持");
        finish();
    }

    @Override
    public void logInfo(String gpsLogID)
    {
        uploadedCount += 1;
        if (tripLog != null)
        {
            // Ids are joined with commas; for example, "11" followed by "12" gives "11,12".
            if (TextUtils.isEmpty(tripLog.gpslogids)) tripLog.gpslogids = gpsLogID; else tripLog.gpslogids += "," + gpsLogID;
            // The trip log is posted once the counter equals the size of the file list. For
            // example, a list of 2 files needs two logInfo calls.
            if (uploadedCount == tripLog.gpslogfile.size())
            {
                if (tripLogUploader == null) tripLogUploader = new TripLogPresenter(this);
                tripLogUploader.postLog(tripLog);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The uploader is handed a null view only if an upload was started.
        if (fileUploader != null) fileUploader.setView(null);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with trackPageStart in onResume, under the same page name "FeedBack".
        trackPageEnd("FeedBack");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        trackPageStart("FeedBack");
    }

    @OnClick(R.id.fl_back)
    public void back()
    {
        finish();
    }

    @OnClick(R.id.fl_right)
    public void send()
    {
        String contact = mEtContact.getText().toString();
        String msg = mEtSuggest.getText().toString();
        // The contact is checked before the message. If either is empty, only a toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(contact))
        {
            showToast("请输入您的联系方式");
        }
        else if (TextUtils.isEmpty(msg))
        {
            showToast("请填写您的建议");
        }
        else
        {
            UpdateLoc loc = new UpdateLoc();
            DeviceModel model = new DeviceModel();
            // The brand goes into name and the manufacturer into model.
            model.name = Build.BRAND;
            model.model = Build.MANUFACTURER;
            model.osVersion = Build.VERSION.RELEASE;
            loc.deviceinfo =  new Gson().toJson(model);
            loc.appversion = "Android," + AppInfoUtils.getVersionName(this);
            loc.type = 0;
            loc.msg = msg;
            // The contact is accepted only if it is a valid email or consists of digits only;
            // otherwise the user gets a toast and no request is made.
            if (CommonUtils.isValidEmail(contact) || CommonUtils.isDigits(contact))
            {
                loc.addi = contact;
                uploadLocation(loc);
            }
            else
            {
                showToast("输入的联系方式格式不正确");
            }
        }
    }
}
