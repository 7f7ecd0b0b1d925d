/*
 * Runs the announcement screen inside a host activity: onCreate inflates a landscape or portrait
 * page, sets its margins, binds a list adapter over announcementItems and posts a request for
 * notices. Selecting a row goes through AnnouncementItemListener back into showItem and loadImage,
 * which render the title, the linked content and a rounded copy of the item's image. Link markup
 * in the content is parsed by buildLinkContent into plain text plus parallel lists of link texts
 * and character ranges that back the clickable spans. Views are bound to fields by createView, so
 * the display methods depend on it having run first.
 */
package com.valdevel.sdk.suspendbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.SdkState;
import com.valdevel.sdk.activity.ActivityHandler;
import com.valdevel.sdk.config.ClientConfigHolder;
import com.valdevel.sdk.ui.ResourceHelper;
import com.valdevel.xutils.HttpUtils;
import com.valdevel.xutils.http.RequestParams;
import com.valdevel.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementView extends ActivityHandler{//构造器参数应该是父活动
	
	/**
	 * Raw list handed to the adapter built in initList and read by the item listener, which casts
	 * each entry to AnnouncementItem.
	 */
	List announcementItems = new ArrayList();
	
	/**
	 * Filled by buildLinkContent; entry i belongs to the range at index i of linkRanges and to the
	 * click span built with index i, and links are stored from the end of the text backwards.
	 */
	ArrayList linkTexts = new ArrayList();//公告超链接文字
	/**
	 * Each entry is a two-element list of Integer start and exclusive end offsets into the
	 * rewritten text.
	 */
	private ArrayList linkRanges = new ArrayList();//内容超链接起始位置列表
	
	private TextView titleView;//公告标题
	private TextView contentView;//公告内容
	private ImageView contentImage;//公告内容图片
	Context context;
	private ImageView emptyImage;
	RelativeLayout contentImageLayout;
	/**
	 * Read once when the object is created, from the SDK's activity rather than the one passed in;
	 * createView, initList, applyMargins and the item listener all branch on it, so later
	 * rotations do not change it.
	 */
	int orientation = ValdeVelSDK.getInstance().getActivity().getResources().getConfiguration().orientation; 
	ListView announcementList;
	public AnnouncementView(Activity activity) {
		super(activity);
		context = activity;
	}
	
    /**
     * Margins are raw pixels. Portrait gives left 50, top 250, right 80, bottom
     * 250; otherwise 70, 50, 80, 50. rl must have RelativeLayout params or the cast throws.
     */
    private void applyMargins(LinearLayout rl) {  
    	Log.d("width", "width:"+ClientConfigHolder.getInstance(ValdeVelSDK.getInstance().getActivity()).width+"height:"+ClientConfigHolder.getInstance(ValdeVelSDK.getInstance().getActivity()).height);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams(); 
        int w = 0, h = 0;
        
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
        	w = 50;
			h = 250;
	        lp.setMargins(w, h, w+30,h);
        }else{
        	w = 70;
			h = 50;
	        lp.setMargins(w, h, w+10,h);
        }
        
        
        rl.setLayoutParams(lp);
    } 
	
	/**
	 * Wraps the title in 【】 brackets; on bad link markup the title still changes but the content
	 * keeps its previous text.
	 */
	void showItem(AnnouncementItem item){
		
		titleView.setText("【"+item.getTitle()+"】");
		
		showContent(item);
	}

	//设置公告详情,包括配图
	private void showContent(AnnouncementItem item){
		
		SpannableStringBuilder contentText = buildLinkContent(item);
		if(contentText == null){
			Log.d("content link rule error", "内容超链接配置格式错误");
			return;
		}

		// LinkMovementMethod is what lets the ClickableSpan objects set by buildLinkContent
		// receive taps.
		contentView.setMovementMethod(LinkMovementMethod.getInstance());//注意顺序
		contentView.setText(contentText);	
	}
	
	//下载并展示图片
	void loadImage(String imagePath){
		// Images are cached under the external Announcement folder, named by the URL's last
		// segment. A cached file is shown at once; otherwise it is downloaded to that path first.
		// URLs ending in the same file name share one file. A notice with no image hides the area.
		if(imagePath == null || imagePath.equals("")){
			showImage(imagePath);
			return;
		}
		HttpUtils http = new HttpUtils();
		String imageLocalPath = buildImagePath(imagePath);
		File file = new File(imageLocalPath);
		if(file.exists()){
			showImage(imagePath);
			new Thread(new AnnouncementDrawer(this)).start();
		}else{
			http.download(imagePath, imageLocalPath, true, new AnnouncementLink(this, imageLocalPath, imagePath));
		}
	}
	
	private String buildImagePath(String imagePath){
		// Keeps the text after the last slash, so a URL ending in /img/x.png gives x.png; a string
		// with no slash is kept whole because lastIndexOf returns -1.
		String fileName = imagePath.substring( imagePath.lastIndexOf("/")+1, imagePath.length() );
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Announcement/" + fileName;
	}

	private SpannableStringBuilder buildLinkContent(AnnouncementItem item){
		linkTexts.clear();
		linkRanges.clear();

		String text = item.getContent();
		//得到带有超链接样式的文字
		while(text.lastIndexOf("###") >= 0){
			int link_b = text.lastIndexOf("###");
			int text_e = text.lastIndexOf("%%%");
			int url_b = text.lastIndexOf("@@@");
			if(!(text_e > link_b && link_b > url_b && url_b >= 0)) return null;
			String linkText = text.substring(link_b + 3, text_e);
			String linkUrl = text.substring(url_b + 3, link_b);

			// For "see @@@u###ab%%%!": url_b 4, link_b 8 and text_e 13 give linkText ab, linkUrl
			// u, new text "see u!" and, once link_b is moved back by 3, the range 4 to 5.
			text = text.substring(0, url_b) + linkUrl + text.substring(text_e + 3, text.length());
			// With the @@@ removed, the url ends 3 characters earlier, so link_b now marks the
			// url's exclusive end in the new text.
			link_b -= 3;

			// Ranges saved earlier lie after this link, so they shift left by everything removed
			// here: 3 for @@@, the link text, and 3 each for ### and %%%, nine plus the text
			// length in all.
			for(int i = 0; i < linkRanges.size(); i++){
				ArrayList range = (ArrayList)linkRanges.get(i);
				Integer b = (Integer) range.get(0);
				Integer e = (Integer) range.get(1);
				b -= 3 + linkText.length() + 3 + 3;
				e -= 3 + linkText.length() + 3 + 3;
				range.set(0, b);	range.set(1, e);
			}
			//保存文字
			linkTexts.add(linkText);
			//保存起始位置
			ArrayList range = new ArrayList();
			range.add(url_b); range.add(link_b);
			linkRanges.add(range);
		}
		//获取带有点击事件的文字
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(text);
		// Both spans cover start inclusive to end exclusive, and the click span gets index i, the
		// same index its link text has in linkTexts.
		for(int i = 0; i < linkRanges.size(); i++){
			int start = (Integer) ((ArrayList)linkRanges.get(i)).get(0);
			int end = (Integer) ((ArrayList)linkRanges.get(i)).get(1);
			style.setSpan(new AnnouncementSpanClick(this, i), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);  
		}

		return style;
	}
	//根据图片地址展示图片
	void showImage(String imagePath){
		// The placeholder for the no-announcement state is hidden whenever any item is shown.
		emptyImage.setVisibility(View.GONE);
		
		if(imagePath == null || imagePath.equals("")){
			contentImage.setVisibility(View.GONE);
			contentImageLayout.setVisibility(View.GONE);
			return;
		}
		
		//设置图片可见
		contentImage.setVisibility(View.VISIBLE);
		contentImageLayout.setVisibility(View.VISIBLE);
		//通过流的方式对bmp进行处理（圆角等）
		String imageLocalPath = buildImagePath(imagePath);
		FileInputStream fis;
		try {
			// The view's current size is the scaling target; before the first layout it is 0,
			// Bitmap.createBitmap then throws, and the catch below absorbs it and leaves the image
			// unchanged.
			int contentImageWidth = contentImage.getWidth();
			int contentImageHeight = contentImage.getHeight();
			fis = new FileInputStream(imageLocalPath);
			// decodeStream gives null for a file it cannot decode, roundBitmap passes that null
			// through, and setImageBitmap then clears the image.
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
			// Corners use a 15 px radius with no outline.
			bitmap = roundBitmap(bitmap, contentImageWidth, contentImageHeight, 15, 0);
			contentImage.setImageBitmap(bitmap); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Installs float_announcement as the activity's content, so a tap anywhere outside the panel
	 * finishes the activity, and adds the page for the current orientation to its announcement_act
	 * container. Both pages bind the same fields from their own resource ids, except
	 * contentImageLayout, which uses one id in both. Returns the page's outer LinearLayout for
	 * applyMargins.
	 */
	private LinearLayout createView(){
		View decorView = LayoutInflater.from(getActivity()).inflate(ResourceHelper.getLayoutId("float_announcement"), null);
		getActivity().setContentView(decorView);
		RelativeLayout announcementLayout = null;
		
		LinearLayout showLayout = null;
		
		decorView.setOnClickListener(new AnnouncementCloseListener(this));//点击空白区域关闭
		
		announcementLayout = (RelativeLayout) decorView.findViewById(ResourceHelper.getId("announcement_act"));
		
		ImageButton closeButton = null;
		
		//横屏时
		if(Configuration.ORIENTATION_LANDSCAPE == orientation){  
			View page = LayoutInflater.from(getActivity()).inflate(ResourceHelper.getLayoutId("float_announcement_landscape"), null);
			announcementList = (ListView) page.findViewById(ResourceHelper.getId("landscape_item_list"));
			
			announcementLayout.addView(page);
			
			closeButton = (ImageButton) page.findViewById(ResourceHelper.getId("landscape_ann_close"));
			titleView = (TextView) page.findViewById(ResourceHelper.getId("landscape_item_title"));
			contentImage = (ImageView) page.findViewById(ResourceHelper.getId("landscape_item_content_image"));
			contentView = (TextView) page.findViewById(ResourceHelper.getId("landscape_item_content"));
			emptyImage = (ImageView) page.findViewById(ResourceHelper.getId("landscape_content_image_with_no_announcement"));
			contentImageLayout = (RelativeLayout) page.findViewById(ResourceHelper.getId("content_image_rLayout"));
			
			showLayout = (LinearLayout) page.findViewById(ResourceHelper.getId("landscape_announcement_ll"));
		}else{
		//竖屏	
			View page = LayoutInflater.from(getActivity()).inflate(ResourceHelper.getLayoutId("float_announce_portrait"), null);
			announcementList = (ListView) page.findViewById(ResourceHelper.getId("portrait_item_list"));
			announcementLayout.addView(page);
			
			closeButton = (ImageButton) page.findViewById(ResourceHelper.getId("portrait_ann_close"));
			titleView = (TextView) page.findViewById(ResourceHelper.getId("portrait_item_title"));
			contentImage = (ImageView) page.findViewById(ResourceHelper.getId("portrait_item_content_image"));
			contentView = (TextView) page.findViewById(ResourceHelper.getId("portrait_item_content"));
			emptyImage = (ImageView) page.findViewById(ResourceHelper.getId("portrait_content_image_with_no_announcement"));
			contentImageLayout = (RelativeLayout) page.findViewById(ResourceHelper.getId("content_image_rLayout"));
			
			showLayout = (LinearLayout) page.findViewById(ResourceHelper.getId("portrait_announcement_ll"));
		}
		
		//动态设置图片区域高度
		contentImageLayout.post(new AnnouncementLayoutTask(this));
		
		//添加关闭按钮监听
		closeButton.setOnClickListener(new AnnouncementButtonListener(this));
		
		//设置ListItem点击监听（点击后右侧显示对应的内容）
		announcementList.setOnItemClickListener(new AnnouncementItemListener(this));
		
		return showLayout;
	}
	
	/**
	 * Needs announcementList from createView; the landscape row layout is the default and portrait
	 * swaps in its own.
	 */
	private void initList(){
		
		String layout = "float_announce_list_item";
		
		if(Configuration.ORIENTATION_PORTRAIT == this.orientation ){
			layout = "float_announce_list_portrait_item";
		}
		
		AnnouncementAdapter adapter = new AnnouncementAdapter(getActivity(), ResourceHelper.getLayoutId(layout), announcementItems);
		announcementList.setAdapter(adapter);
	}

	//加载公告内容
	private void loadAnnouncements(){
				
		// Sends a POST to the notice endpoint with the client id in the query string, and
		// AnnouncementSpan handles the reply.
		HttpUtils http = new HttpUtils();
		String url = SdkConstants.apiHttpsUrl + SdkConstants.noticePath;
		String clientId = SdkState.clientId;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("client_id", clientId);

		http.send(HttpRequest.HttpMethod.POST, url, params, new AnnouncementSpan(this));
	}
	
	
	/**
	 * 按目标宽高缩放原图并绘制圆角图片，描边宽度大于0时绘制描边
	 */public Bitmap roundBitmap(Bitmap source, int targetWidth, int targetHeight, int roundRadius, int strokeWidth) {
    	// A null source, such as an image that failed to decode, yields null.
    	if (source == null) {
            return null;
        }
    	
    	int sourceWidth = source.getWidth(); 
    	int sourceHeight = source.getHeight(); 
    	// Width and height scale separately, so the aspect ratio is not kept: a 200x100 source
    	// drawn into 400x300 gets scaleX 2 and scaleY 3.
    	float scaleX = targetWidth * 1.0f/sourceWidth; 
    	float scaleY = targetHeight * 1.0f /sourceHeight; 
    	 Matrix matrix = new Matrix(); 
    	 matrix.setScale(scaleX,scaleY); 
    	 
    	// A target width or height of 0 makes createBitmap throw IllegalArgumentException.
    	Bitmap scaledBmp = Bitmap.createBitmap(targetWidth, targetHeight,Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(scaledBmp); 
    	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	// The scale matrix maps the source onto the whole target, CLAMP repeats edge pixels beyond
    	// it, and the rounded rect masks the corners.
    	BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    	shader.setLocalMatrix(matrix); 
    	paint.setShader(shader); 
    	// The rect is inset by the stroke width on each side, so with strokeWidth 0 it fills the
    	// bitmap.
    	RectF rect = new RectF(strokeWidth, strokeWidth,targetWidth - strokeWidth, targetHeight - strokeWidth);
    	canvas.drawRoundRect(rect, roundRadius, roundRadius, paint); 
    	
    	// Any stroke wider than zero is drawn in green over the same rounded rect.
    	if (strokeWidth > 0) 
    	  {
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.GREEN);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, strokePaint);

        }
    	return scaledBmp;
    }
	
	/**
	 * Order matters: createView binds the views that applyMargins and the later callbacks use, and
	 * initList needs the announcementList that createView sets.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		applyMargins(createView());
		
		initList();
		
		loadAnnouncements();
	}
}
