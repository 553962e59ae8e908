/*
 * Shows one lesson topic passed in the launching intent: a web view displays the lesson's HTML
 * page under a collapsing toolbar with the topic image as backdrop, above a banner ad. onCreate
 * picks the source. It uses a saved copy on external storage when the topic is a favourite or the
 * intent's type_data extra is 2, and otherwise starts a download whose callback loads the internal
 * copy. The isFavourite and dataType fields are shared state: onCreate sets them, the heart button
 * updates isFavourite, and the options menu and the email action read both to choose which file
 * copy applies. Confirming a new font size stores it and recreates the activity.
 */
package com.pelneto.sample.gallery.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelneto.sample.Constant;
import com.pelneto.sample.R;
import com.pelneto.sample.asyntask.DownloadFileLesson;
import com.pelneto.sample.base.BaseActivity;
import com.pelneto.sample.database.DatabaseHelper;
import com.pelneto.sample.dialog.DialogFactory;
import com.pelneto.sample.dialog.DialogLoading;
import com.pelneto.sample.gallery.model.Topic;
import com.pelneto.sample.utils.CommonUtil;
import com.pelneto.sample.utils.SharePreUtils;
import com.pelneto.sample.utils.VNCharacterUtils;
import com.pelneto.sample.utils.bottom_dialog.BottomDialog;
import com.shawnlin.numberpicker.NumberPicker;
import com.squareup.picasso.Picasso;

import java.io.File;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import net.bohush.geometricprogressview.GeometricProgressView;
import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.apache.commons.lang3.text.WordUtils;

public class DetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.backdrop)
    ImageView imgBackDrop;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.btnFloatingButton)
    FloatingActionButton btnFloatingButton;
    @BindView(R.id.progressView)
    GeometricProgressView progressView;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.ApplovinContent)
    FrameLayout appLovinContent;

    /**
     * Parcelable read from the "topic" extra; when it is absent, onCreate does nothing beyond the
     * layout, the ad and the loading dialog, and the views stay empty.
     */
    private Topic topic;
    private String mText;
    private MenuItem mnuFontSize;
    /**
     * True when the lesson is stored as a favourite; it makes the menu and the email action use
     * the external saved copy instead of the internal download.
     */
    private boolean isFavourite;
    private DialogLoading dialogLoading;
    /**
     * Value of the type_data extra, or -1 when it is missing or the saved file turned out to be
     * gone; 2 selects the saved external copy, just as isFavourite does.
     */
    private int dataType = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collapsing_toolbar);
        // Set up AppLovin banner
        setupAdsApplovin();
        dialogLoading = new DialogLoading(this);
        topic = getIntent().getParcelableExtra("topic");
        if (topic != null) {


            setSupportActionBar(toolbar); // lets up navigation
            // Safe to dereference because setSupportActionBar was just called with the bound
            // toolbar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // set title on collapsing toolbar
            toolbarLayout.setTitle(WordUtils.capitalize(topic.name.toLowerCase()));
            // Favourite state is read here and kept; the menu and the email action use this field,
            // while the heart button queries the database again on each click.
            isFavourite = DatabaseHelper.getInstance().checkFavouriteLesson(this, topic);
            btnFloatingButton.setImageResource(isFavourite ? R.drawable.ic_heart_green : R.drawable.ic_heart_white);
            // getExtras() is non-null here because the intent already yielded the topic extra.
            dataType = getIntent().getExtras().getInt("type_data", -1);
            // Saved lessons are read from external storage, others are downloaded
            if (dataType == 2 || isFavourite) {
                // The file name is the accent-free topic name with spaces turned into underscores,
                // so a topic named "Lesson One" maps to "Lesson_One.html".
                final String htmlLessonExternalPath = CommonUtil.getLessonExternalPath(this,
                        VNCharacterUtils.removeAccent(topic.name).replace(" ", "_") + ".html");

                final File lessonOutFile = new File(htmlLessonExternalPath);
                // When the saved file is gone, the favourite record is dropped and both flags are
                // reset before downloading, so the menu and the email action fall back to the
                // internal copy.
                if (lessonOutFile.exists()) {
                    webView.loadUrl("file:///" + lessonOutFile);
                    progressView.setVisibility(View.GONE);
                    Glide.with(this)
                            .load(Constant.LINK_DOWN + topic.img)
                            .placeholder(R.drawable.bg).centerCrop().into(imgBackDrop);
                } else {
                    // delete data
                    DatabaseHelper.getInstance().deleteLesson(this, topic);
                    isFavourite = false;
                    dataType = -1;
                    btnFloatingButton.setImageResource(R.drawable.ic_heart_white);
                    executeDownloadTask();
                }

            } else {
                executeDownloadTask();
            }

        }
    }

    /**
     * Initialises the AppLovin SDK and adds a full-width banner to the ad container, 90 dp tall on
     * tablets and 50 dp otherwise, converted to pixels before the first ad is requested.
     */
    private void setupAdsApplovin() {
        AppLovinSdk.initializeSdk(this);
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, this);
        appLovinContent.addView(adView);
        int dpLength = AppLovinSdkUtils.isTablet(this) ? 90 : 50;
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(this, dpLength)));
        adView.loadNextAd();
    }

    /**
     * Use picasso load background for toolbar
     *
     * @param imgUrl image background
     */
    private void setBackground(final String imgUrl) {
        // The fetched image is resized to 200x350 px, cropped to fill, then blurred; a plain
        // colour is shown if loading fails.
        Picasso.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.bg_main)
                .error(R.color.black_overlay)
                .resize(200, 350)
                .centerCrop()
                .transform(new BlurTransformation(this))
                .into(imgBackDrop);
    }

    /**
     * Downloads the lesson and shows it when done
     */

    private void executeDownloadTask() {
        // The callback can arrive after the views were unbound; it then does nothing.
        new DownloadFileLesson(this, new DownloadFileLesson.CallBackTask() {
            @Override
            public void value(boolean isSuccess) {
                if (progressView == null)
                    return;
                // The spinner is hidden on either outcome; the downloaded URL is LINK_DOWN joined
                // with topic.content.
                progressView.setVisibility(View.GONE);
                if (isSuccess) {
                    // Success shows the file at the internal lesson path, the same path the heart
                    // button and the email action copy from.
                    final File lessonOutFile = new File(CommonUtil
                            .getLessonInternalLessonPath(DetailActivity.this));
                    webView.loadUrl("file:///" + lessonOutFile);
                    Glide.with(DetailActivity.this)
                            .load(Constant.LINK_DOWN + topic.img).centerCrop()
                            .placeholder(R.drawable.bg)
                            .into(imgBackDrop);

                } else if (!isFinishing()) {
                    // The connection-error dialog is shown only while the activity is not
                    // finishing, because a dialog cannot attach to a closing window.
                    DialogFactory.showInformDialog(DetailActivity.this,
                            getResources().getString(R.string.connection_error));
                }
            }
        }).execute(Constant.LINK_DOWN + topic.content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.sample_actions, menu);
        mnuFontSize = menu.findItem(R.id.menu_size);
        // Uses the same test as onCreate, so font size is disabled whenever the saved external
        // copy is what is shown; invalidateOptionsMenu after a heart toggle reruns this.
        if (dataType == 2 || isFavourite) {
            mnuFontSize.setEnabled(false);
        } else {
            mnuFontSize.setEnabled(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_send_mail:
                String filePath;
                if (dataType == 2 || isFavourite) {
                    // Attach the saved copy on external storage
                    filePath = CommonUtil.getLessonExternalPath(this,
                            VNCharacterUtils.removeAccent(topic.name).replace(" ", "_")
                                    + ".html");
                } else {
                    // first we copy file internal to external
                    CommonUtil.copyFileFromInternal2External(this,
                            Constant.FOLDER_LESSON_NAME,
                            Constant.LESSON_NAME_TEMP,
                            CommonUtil.getLessonInternalLessonPath(this));
                    // Lessons that are not saved go out under the fixed name LESSON_NAME_TEMP
                    // rather than the topic-based name.
                    filePath = CommonUtil.getLessonExternalPath(this, Constant.LESSON_NAME_TEMP);
                }
                // lets attach into email
                CommonUtil.attachFile(this, filePath, topic.name);
                break;
            case R.id.menu_size:
                showFontSizeDialog();
                break;
        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a bottom dialog whose number picker starts at the stored font size; Cancel closes it
     * and leaves the stored value unchanged.
     */
    private void showFontSizeDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.bottomdialog_font_size_layout, null);
        final NumberPicker numberPicker = contentView.findViewById(R.id.number_picker_hour);
        Button btnCancel = contentView.findViewById(R.id.btnCancel);
        Button btnOk = contentView.findViewById(R.id.btnOK);
        numberPicker.setValue(SharePreUtils.getInstance().getSizeFont(this));
        final BottomDialog pageDialog = new BottomDialog.Builder(this)
                .setCancelable(false)
                .setCustomView(contentView).show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing() && pageDialog != null) {
                    pageDialog.dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is saved before the finishing check, so it is kept even if the dialog
                // cannot be dismissed; recreate then runs onCreate again with the new size stored.
                SharePreUtils.getInstance().saveSizeFont(DetailActivity.this, numberPicker.getValue());
                if (!isFinishing() && pageDialog != null) {
                    pageDialog.dismiss();
                    recreate();
                }
            }
        });
    }

    /**
     * Sets the app-wide night mode and recreates the activity on API 11 and above so the new theme
     * applies to this screen.
     */
    private void setNightMode(final int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            recreate();
        }
    }

    /**
     * Toggles the favourite by re-reading the database rather than trusting isFavourite. It then
     * either deletes the record and the external file, or inserts the record and copies the lesson
     * out. The button is hidden during the change, and invalidateOptionsMenu makes
     * onCreateOptionsMenu run again with the new flag.
     */
    @OnClick({R.id.btnFloatingButton})
    public void onClick(final View v) {
        if (v.getId() == R.id.btnFloatingButton) {
            btnFloatingButton.hide();
            if (DatabaseHelper.getInstance().checkFavouriteLesson(this, topic)) {
                DatabaseHelper.getInstance().deleteLesson(this, topic);
                btnFloatingButton.setImageResource(R.drawable.ic_heart_white);
                isFavourite = false;
                // The folder is the external storage root plus FOLDER_LESSON_NAME, and the name is
                // built the same way as the saved file name.
                CommonUtil.deleteFileByName(Environment.getExternalStorageDirectory().toString()
                        + "/" +
                        Constant.FOLDER_LESSON_NAME, VNCharacterUtils.removeAccent(topic.name).replace(" ", "_"));
            } else {
                // The copy source is the internal lesson path, which is the same fixed path for
                // every topic.
                DatabaseHelper.getInstance().insertLesson(this, topic);
                btnFloatingButton.setImageResource(R.drawable.ic_heart_green);
                isFavourite = true;
                // copy lesson out to sdcard
                CommonUtil.copyFileFromInternal2External(this,
                        Constant.FOLDER_LESSON_NAME,
                        VNCharacterUtils.removeAccent(topic.name).replace(" ", "_")
                                + ".html",
                        CommonUtil.getLessonInternalLessonPath(this));
            }
            btnFloatingButton.show();
            invalidateOptionsMenu();
        }
    }

    /**
     * This and the lifecycle overrides below add nothing beyond the superclass call.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
