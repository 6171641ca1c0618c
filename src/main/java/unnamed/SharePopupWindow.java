/*
 * Full-screen popup that shares a status text, an image and a link through the Umeng social SDK,
 * or, when a record listener is given, can just mark a record. The constructor first configures
 * shareService and its platform handlers, then inflates the share layout and routes every button
 * to onClick. A platform button reports the record to the listener if there is one, posts the
 * share with a ShareResultListener and closes the popup. Cancel, mark and the dismiss area also
 * close it, while taps on the background panel are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.bean.Record;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SharePopupWindow extends PopupWindow implements
        View.OnClickListener {
    /**
     * Cast to Activity throughout setupShare, so it must be an Activity or construction fails with
     * ClassCastException; ShareResultListener also reads it for its toast.
     */
    Context context;
    private View dismissButton;
    private LinearLayout background;
    private LinearLayout weixinButton;
    private LinearLayout qqButton;
    private LinearLayout sinaButton;
    private LinearLayout friendsButton;
    private LinearLayout tencentButton;
    private LinearLayout qqZoneButton;
    private LinearLayout smsButton;
    private TextView cancelButton;
    private TextView markButton;
    /**
     * May be null; it decides which of the mark and cancel buttons is visible, and whether a share
     * also reports the record.
     */
    private CalendarFragment recordListener;
    private Record record;
    private UMSocialService shareService;
    private String text;
    /**
     * Used both as the location of the default UMImage and as the link target for every platform
     * content.
     */
    private String url;

    private final String TAG = "SharePopupWindow";
    private String title;

    public SharePopupWindow(Context context, CalendarFragment recordListener, Record record, UMSocialService shareService, String title, String statusText, String statusUrl) {
        super();
        this.context = context;
        this.recordListener = recordListener;
        this.record = record;
        this.shareService = shareService;
        this.title = title;
        this.text = statusText;
        this.url = statusUrl;
        // Runs before initViews, so the service is configured before any button is wired.
        setupShare();
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);
        // Focusable lets the popup take key input such as the back key while it is shown.
        this.setFocusable(true);
        initViews();
        // Both dimensions fill the parent, so the popup covers the whole window.
        this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
    }

    private void setupShare() {
        // Default content is the text plus an image loaded from url; the per-platform content
        // objects below add a title and a target URL.
        this.shareService.setShareContent(this.text);
        this.shareService.setShareMedia(new UMImage(this.context, this.url));

        this.shareService.setAppWebSite(SHARE_MEDIA.RENREN, this.url);
        this.shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // Two SSO handlers are set on the config here: TencentWBSsoHandler first, then this
        // QZoneSsoHandler.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity)this.context, "YOUR_QZONE_APP_ID", "YOUR_QZONE_APP_KEY");
        this.shareService.getConfig().setSsoHandler(qZoneSsoHandler);

        //微信
        UMWXHandler wxHandler = new UMWXHandler((Activity) this.context, "YOUR_WEIXIN_APP_ID");
        wxHandler.addToSocialSDK();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(this.text);
        weixinContent.setTitle(this.title);

        weixinContent.setTargetUrl(this.url);
        // The WEIXIN, WEIXIN_CIRCLE and QZONE contents use the app icon resource as their image
        // instead of the url image; the QQ content sets no image.
        weixinContent.setShareImage(new UMImage(this.context, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon)));
        this.shareService.setShareMedia(weixinContent);
        //朋友圈
        UMWXHandler circleHandler = new UMWXHandler((Activity) this.context, "YOUR_WEIXIN_APP_ID");
        // A second UMWXHandler with setToCircle(true) serves the WEIXIN_CIRCLE target.
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(this.text);

        circleMedia.setTitle(this.title);

        circleMedia.setShareImage(new UMImage(this.context, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon)));

        circleMedia.setTargetUrl(this.url);
        this.shareService.setShareMedia(circleMedia);
        //qq
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) this.context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // The QQ target URL is set both on the handler and on qqShareContent.
        qqSsoHandler.setTargetUrl(this.url);
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(this.text);
        qqShareContent.setTitle(this.title);

        qqShareContent.setTargetUrl(this.url);
        this.shareService.setShareMedia(qqShareContent);
//QQ空间
        QZoneSsoHandler qZoneSsoHandler1 = new QZoneSsoHandler((Activity) this.context, "YOUR_QZONE_SHARE_APP_ID", "YOUR_QZONE_SHARE_APP_KEY");
        qZoneSsoHandler1.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(this.text);
        qzone.setTargetUrl(this.url);
        qzone.setTitle(this.title);
        qzone.setShareImage(new UMImage(this.context, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon)));
        this.shareService.setShareMedia(qzone);
        // 添加短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

        // Turns off the SDK's own toasts; a successful share is reported by ShareResultListener
        // instead.
        this.shareService.getConfig().closeToast();
    }

    private void initViews() {
        // Set as content before the lookups, because every findViewById below searches this view.
        View view = LayoutInflater.from(context).inflate(R.layout.share_view, null);
        this.setContentView(view);
        this.dismissButton = view.findViewById(R.id.btn_click_dismiss);
        this.background = (LinearLayout) view.findViewById(R.id.bg_share);
        this.weixinButton = (LinearLayout) view.findViewById(R.id.btn_weixin);
        this.qqButton = (LinearLayout) view.findViewById(R.id.btn_QQ);
        this.sinaButton = (LinearLayout) view.findViewById(R.id.btn_sina_weibo);
        this.friendsButton = (LinearLayout) view.findViewById(R.id.btn_friends);
        this.tencentButton = (LinearLayout) view.findViewById(R.id.btn_tx_weibo);
        this.qqZoneButton = (LinearLayout) view.findViewById(R.id.btn_qq_zone);
        this.smsButton = (LinearLayout) view.findViewById(R.id.btn_msg);
        this.cancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        this.markButton = (TextView) view.findViewById(R.id.btn_onlyMark);

        // All eleven views share this one listener, and onClick tells them apart by id.
        this.dismissButton.setOnClickListener(this);
        this.background.setOnClickListener(this);
        this.weixinButton.setOnClickListener(this);
        this.qqButton.setOnClickListener(this);
        this.sinaButton.setOnClickListener(this);
        this.friendsButton.setOnClickListener(this);
        this.tencentButton.setOnClickListener(this);
        this.qqZoneButton.setOnClickListener(this);
        this.smsButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.markButton.setOnClickListener(this);

        // INVISIBLE keeps the hidden button's space, so the layout does not shift between the two
        // modes.
        if (this.recordListener != null) {
            this.markButton.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.INVISIBLE);
        } else {
            this.markButton.setVisibility(View.INVISIBLE);
            this.cancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_click_dismiss:
                break;
            case R.id.bg_share:
                // Returns before dismiss, so taps on the background panel leave the popup open.
                return;
            case R.id.btn_weixin:
                this.share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_friends:
                this.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.btn_QQ:
                this.share(SHARE_MEDIA.QQ);
                break;
            case R.id.btn_sina_weibo:
                this.share(SHARE_MEDIA.SINA);
                break;
            case R.id.btn_tx_weibo:
                this.share(SHARE_MEDIA.TENCENT);
                break;
            case R.id.btn_qq_zone:
                this.share(SHARE_MEDIA.QZONE);
                break;
            case R.id.btn_msg:
                this.share(SHARE_MEDIA.SMS);
                break;
            case R.id.btn_cancel:
                break;
            case R.id.btn_onlyMark:
                // Marks the record without sharing; this button is visible only when
                // recordListener is not null.
                recordListener.onRecordClick(this.record);
                break;
        }
        // Every other id, including the dismiss area and cancel, ends here and closes the popup,
        // even right after a share has been posted.
        this.dismiss();
    }

    private void share(SHARE_MEDIA media) {
        // The record is reported before the share is posted, so it is marked whatever the share
        // result turns out to be.
        if (this.recordListener != null) {
            recordListener.onRecordClick(this.record);
        }
        // The result arrives later through ShareResultListener, which keeps this popup for its
        // context after dismiss has run.
        this.shareService.postShare(this.context, media, new ShareResultListener(this));
    }
}
