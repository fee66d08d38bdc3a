/*
 * Builds a home screen on top of BaseView with a slide-out side menu, a weather icon, an ad
 * carousel, channel grids, an endless picture gallery, and lists of news and company entries. The
 * constructor starts AsyncTasks. Each task's doInBackground fills one of the shared list fields
 * through a fetch method, and its onPostExecute then reads that list on the UI thread to bind an
 * adapter or a single view. initView finds and sizes the menu views, and onDataAttached sizes the
 * main sections and adds two four-column channel grids from the channel list it receives. Every
 * size is written in units of a 640-wide design and scaled to the screen by lengthConvert.
 */
package tsou.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import luki.base.AppException;

import tsou.activity.Nearby;
import tsou.activity.meilixiantao.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainCollectionActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.NetworkConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;
import tsou.zxing.MipcaActivityCapture;

/**
 * Serves as the click listener for every button it wires up and as the slider state listener. The
 * slider callbacks further down ignore state changes and answer false for every touch.
 */
@SuppressWarnings("unused")
@SuppressLint("ClickableViewAccessibility")
public class OtherView extends BaseView implements View.OnClickListener, LeftSliderLayout.OnLeftSliderLayoutStateListener {
	/**
	 * Ad carousel found in initView. typeAD configures it, and onDataAttached sizes it to 640 by
	 * 344 design units.
	 */
	private ADLayout adLayout;

	private MyGallery gallery;

	private ViewPager viewpage;
	private TextView text_username;
	private XImageView img_user_logo;
	private ImageView tab1, tab2, tab3;
	private ImageView[] imageViews;
	private ImageView[] imageViews0;
	private ImageView imageView;
	private ViewGroup group;
	private ViewGroup main;
	private LeftSliderLayout main_slider_layout;
	private View main_menu_bar;
	private RelativeLayout rl_logo;
	private Button home, search, personal, map, more, nearby, collect, btn_sao;
	private Button btn_menu_open;
	/**
	 * Channel list taken from onDataAttached. Its first eight entries feed the two channel grids.
	 */
	private List<ChannelBean> channelBeans;
	private XImageView img_logo_bg;
	private ArrayList<View> listview;
	/**
	 * Key under which GridAdapterImage stores each row's item. A layout resource id is used
	 * because View.setTag(int, Object) requires a key that is an application resource id.
	 */
	private static final int GALLERY_TAG = R.layout.other_view;
	private static int c_id = 0;
	private static int current = 0;
	/**
	 * Avatar request prefix, built in initView. loadUserLogo appends the user id to it, so
	 * initView has to run before any avatar fetch.
	 */
	private String url_head;
	/**
	 * Base64 avatar text, written by the loadUserLogo thread and read on the UI thread; volatile
	 * makes the thread's write visible to later reads. Null means nothing has been fetched yet,
	 * and the menu button sets it back to null whenever nobody is logged in.
	 */
	private volatile String loadImg = null;
	private boolean isUserImgLoad = false;
	LinearLayout ll_group, ll1, ll2, ll3, ll4, home_cover;
	RelativeLayout rl2;
	/**
	 * Written only by homeChange. The menu button checks the slider's own isOpen instead of this
	 * flag.
	 */
	boolean isopen = false;
	private float downX = 0, upX = 0;
	private ArrayList<Float> moveX = new ArrayList<Float>();
	private Skip skip;
	/**
	 * These list objects are created once in the constructor and afterwards only cleared and
	 * refilled, never reassigned, so any reference taken earlier keeps pointing at the current
	 * contents.
	 */
	private List<ImageListBean> list_company, list_company2;
	private List<NewsListBean> list_news;
	private List<BlogBean> list_blog;
	private List<NewsListBean> list_gallery;
	private List<ImageListBean> list_product;
	private String type;
	ImageView mWeatherImage;

	/**
	 * Creates the lists before starting the tasks, because each task's doInBackground clears and
	 * fills one of them. Each onPostExecute runs when its own request finishes, whatever the order
	 * the tasks were started in.
	 */
	public OtherView(Context context) {
		super(context);

		skip = new Skip(context);
		list_company = new ArrayList<ImageListBean>();
		list_company2 = new ArrayList<ImageListBean>();
		list_news = new ArrayList<NewsListBean>();
		list_blog = new ArrayList<BlogBean>();
		list_gallery = new ArrayList<NewsListBean>();
		list_product = new ArrayList<ImageListBean>();

		NewsInfo newsInfo = new NewsInfo();
		newsInfo.execute();

		loadNewWeatherInfo();

		GalleryInfo galleryInfo = new GalleryInfo();
		galleryInfo.execute();

		PicInfo picInfo = new PicInfo();
		picInfo.execute();

	}

	/**
	 * Asks WeatherUtil for the weather. The callback turns the logo name from getWeather0() into a
	 * raw resource id by name lookup, builds an android.resource URI from the package name and
	 * that id, and shows it in mWeatherImage at 45 by 45 design units. Any exception, such as a
	 * null bean or a missing view, is printed and leaves the image as it was.
	 */
	private void loadNewWeatherInfo() {
		WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack() {

			@Override
			public void back(WeatherJsonBean bean) {
				try {
					int imageResource = mContext.getResources().getIdentifier(bean.getWeather0().getLogo(), "raw",
							mContext.getPackageName());
					Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + imageResource);
					mWeatherImage.setImageURI(uri);
					mWeatherImage.invalidate();
					mWeatherImage.setVisibility(VISIBLE);
					setParams(mWeatherImage, 45, 45);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Inflates the layout into mContainer and looks up the menu views. The other methods read
	 * these fields, so this has to run before they touch any view.
	 */
	@Override
	protected void initView() {

		mContainer = inflate(R.layout.other_view, null);
		adLayout = (ADLayout) mContainer.findViewById(R.id.adlayout);
		main_slider_layout = (LeftSliderLayout) mContainer.findViewById(R.id.main_slider_layout);
		home = (Button) mContainer.findViewById(R.id.home);
		search = (Button) mContainer.findViewById(R.id.search);
		personal = (Button) mContainer.findViewById(R.id.personal);
		map = (Button) mContainer.findViewById(R.id.map);
		more = (Button) mContainer.findViewById(R.id.more);
		nearby = (Button) mContainer.findViewById(R.id.nearby);
		collect = (Button) mContainer.findViewById(R.id.collect);
		btn_menu_open = (Button) mContainer.findViewById(R.id.btn_menu_open);
		btn_menu_open.setOnClickListener(this);
		btn_sao = (Button) mContainer.findViewById(R.id.btn_sao);
		btn_sao.setOnClickListener(this);
		main_menu_bar = mContainer.findViewById(R.id.main_menu_bar);
		ll_group = (LinearLayout) main_menu_bar.findViewById(R.id.ll_group);
		home_cover = (LinearLayout) mContainer.findViewById(R.id.home_cover);
		mWeatherImage = (ImageView) mContainer.findViewById(R.id.wimg);
		url_head = NetworkConstant.sPortServe() + "User_Logo?id=";
		int leftwidth = 239;
		int leftheight = 79;
		// All seven menu buttons receive the same params object, sized 239 by 79 design units. On
		// a 1080-pixel-wide screen that is 403 by 133 pixels, since 1080 * 239 / 640 = 403 and
		// 1080 * 79 / 640 = 133 in integer division.
		ViewGroup.LayoutParams params1 = home.getLayoutParams();
		params1.width = lengthConvert(leftwidth);
		params1.height = lengthConvert(leftheight);
		home.setLayoutParams(params1);
		personal.setLayoutParams(params1);
		map.setLayoutParams(params1);
		more.setLayoutParams(params1);
		search.setLayoutParams(params1);
		nearby.setLayoutParams(params1);
		collect.setLayoutParams(params1);

		// MATCH_PARENT and WRAP_CONTENT pass through setParams unscaled, so the menu bar height
		// stays MATCH_PARENT, and the logo row and group heights stay WRAP_CONTENT.
		setParams(main_menu_bar, leftwidth, ViewGroup.LayoutParams.MATCH_PARENT);
		setParams(mContainer.findViewById(R.id.rl_logo), leftwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		setParams(ll_group, leftwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		img_user_logo = (XImageView) mContainer.findViewById(R.id.img_user_logo);
		img_logo_bg = (XImageView) mContainer.findViewById(R.id.img_logo_bg);
		setParams(img_user_logo, 104, 104);
		setParams(img_logo_bg, 104, 104);
		text_username = (TextView) mContainer.findViewById(R.id.text_username);
		rl_logo = (RelativeLayout) mContainer.findViewById(R.id.rl_logo);

		// 获取用户头像
		StaticConstant.currentImageLogo = img_user_logo;
		// Publishes the avatar view and the name view through static StaticConstant fields, where
		// code outside this class can reach them.
		StaticConstant.currentUser = text_username;
		// Shows a cached avatar only when someone is logged in and loadImg already holds text.
		// While loadImg is still null, the avatar the layout defines stays in place.
		if (isLoggedIn()) {

			if (loadImg != null && !loadImg.equals("")) {
				// Base64.decode throws IllegalArgumentException on malformed text. decodeByteArray
				// returns null for bytes that are not an image, and passing that null clears the
				// avatar.
				byte[] bis = Base64.decode(loadImg, Base64.DEFAULT);
				Bitmap bmp = BitmapFactory.decodeByteArray(bis, 0, bis.length);
				img_user_logo.setImageBitmap(bmp);
			}
		}
	}

	/**
	 * Fetches the user's avatar text into loadImg on a background thread.
	 */
	private void loadUserLogo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The fetched text is decoded only in initView; nothing here refreshes the avatar
				// when the request returns.
				loadImg = Protocol.getInstance(mContext).getHttpGet(url_head + AppShareData.userId);
			}
		}).start();
	}

	/**
	 * Opens the panel (true) or closes it (false) by hand. It wires or unwires the cover, five
	 * menu entries and the avatar, then runs one decelerating AnimatorSet. That set moves the
	 * slider's translationX between 0 and 480 design units while its top and bottom margins move
	 * between 0 and 80.
	 */
	@SuppressLint("NewApi")
	private void homeChange(boolean type) {
		// boolean::type->开启为true，关闭为false
		isopen = type;

		if (isopen == false) {
			home_cover.setOnClickListener(null);
			home_cover.setVisibility(GONE);
			home.setOnClickListener(null);
			search.setOnClickListener(null);
			personal.setOnClickListener(null);
			map.setOnClickListener(null);
			more.setOnClickListener(null);
			img_user_logo.setOnClickListener(null);

			ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(main_slider_layout, "translationX",
					new float[] { lengthConvert(480), 0 });
			ValueAnimator mAnimator = ValueAnimator.ofInt(lengthConvert(80), 0);
			// Each frame writes the animated value into both the top and bottom margin and
			// reassigns the params so the slider is laid out again. The cast needs the slider's
			// params to be MarginLayoutParams.
			mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					Integer animatorValue = (Integer) animation.getAnimatedValue();
					ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) main_slider_layout.getLayoutParams();
					marginLayoutParams.topMargin = animatorValue;
					marginLayoutParams.bottomMargin = animatorValue;
					main_slider_layout.setLayoutParams(marginLayoutParams);
				}
			});
			mAnimator.setTarget(main_slider_layout);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(slideAnimator, mAnimator);
			// This closing duration also goes through lengthConvert, so on a 960-pixel-wide screen
			// it lasts 960 * 300 / 640 = 450 ms. The opening branch always uses 300 ms.
			set.setDuration(lengthConvert(300));
			set.setInterpolator(new DecelerateInterpolator());
			set.start();
		} else {
			home_cover.setOnClickListener(this);
			home_cover.setVisibility(VISIBLE);
			home.setOnClickListener(this);
			search.setOnClickListener(this);
			personal.setOnClickListener(this);
			map.setOnClickListener(this);
			more.setOnClickListener(this);
			img_user_logo.setOnClickListener(this);

			ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(main_slider_layout, "translationX",
					new float[] { 0, lengthConvert(480) });
			ValueAnimator mAnimator = ValueAnimator.ofInt(0, lengthConvert(80));
			mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					Integer animatorValue = (Integer) animation.getAnimatedValue();
					ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) main_slider_layout.getLayoutParams();
					marginLayoutParams.topMargin = animatorValue;
					marginLayoutParams.bottomMargin = animatorValue;
					main_slider_layout.setLayoutParams(marginLayoutParams);
				}
			});
			mAnimator.setTarget(main_slider_layout);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(slideAnimator, mAnimator);
			set.setDuration(300);
			set.setInterpolator(new DecelerateInterpolator());
			set.start();
		}
	}

	/**
	 * Dispatches on the clicked view's id. Most menu entries start an activity and close the
	 * slider. Entries that need an account send logged-out users to LoadOrRegister instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby: {
			startActivity(new Intent(mContext, Nearby.class));
			main_slider_layout.close();
			break;
		}
		case R.id.img_user_logo: {
			main_slider_layout.close();
			if (isLoggedIn()) {
				// This entry starts fetching the avatar text only while loadImg is still null. The
				// collect and personal entries fetch it again on every tap.
				if (loadImg == null) {
					loadUserLogo();
				}
				Intent intent = new Intent(mContext, PersonalCenterActivity.class);
				intent.putExtra("ExtraTitle", mContext.getString(R.string.my_material));
				intent.putExtra("ExtraHasBack", true);
				startActivity(intent);
			} else {
				// Logged-out users are sent to LoadOrRegister with this entry's task constant,
				// started for a result with request code 0.
				Intent intent = new Intent(mContext, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_HOME)
						.putExtra("ExtraHasBack", true);
				startActivityForResult(intent, 0);
			}
			break;
		}
		case R.id.home: {
			main_slider_layout.close();
			break;
		}
		case R.id.collect: {
			if (isLoggedIn()) {
				loadUserLogo();
				Intent intent = new Intent(mContext, MainCollectionActivity.class);
				intent.putExtra("ExtraHasBack", true);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_COLLECT)
						.putExtra("ExtraHasBack", true);
				startActivityForResult(intent, 0);
			}
			main_slider_layout.close();
			break;
		}
		case R.id.search: {
			Intent intent = new Intent(mContext, MainSearchActivity.class);
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
			main_slider_layout.close();
			break;
		}
		case R.id.personal: {
			if (isLoggedIn()) {
				loadUserLogo();
				Intent intent = new Intent(mContext, PersonalCenterActivity.class);
				intent.putExtra("ExtraHasBack", true);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, LoadOrRegister.class)
						.putExtra("Extra", LoadOrRegister.TASK_SPECIAL_PERSONAL)
						.putExtra("ExtraHasBack", true);
				startActivityForResult(intent, 0);
			}
			main_slider_layout.close();
			break;
		}
		case R.id.map: {
			Intent intent = new Intent(mContext, MainHomeActivity.class);
			intent.putExtra("Extra", "map");
			intent.putExtra("ExtraHasBack", true);
			startActivity(intent);
			main_slider_layout.close();
			break;
		}
		case R.id.more: {
			startActivity(new Intent(mContext, MainSettingActivity.class));
			main_slider_layout.close();
			break;
		}
		case R.id.btn_menu_open: {
			// 同步未登录时候的头像信息
			main_slider_layout.init(main_menu_bar);
			// Setting loadImg back to null also lets the first avatar tap after a later login
			// start a new fetch.
			if(!isLoggedIn()){
				img_user_logo.setImageResource(R.drawable.default_icon2);
				text_username.setText("登录/注册");
				loadImg=null;
			}
			// Toggles on the slider's own state and wires or unwires all eight menu entries plus
			// the cover to match, so after this button closes the menu, taps on those entries do
			// nothing.
			if (main_slider_layout.isOpen()) {
				main_slider_layout.close();
				home_cover.setOnClickListener(null);
				home_cover.setVisibility(GONE);
				home.setOnClickListener(null);
				search.setOnClickListener(null);
				personal.setOnClickListener(null);
				map.setOnClickListener(null);
				more.setOnClickListener(null);
				img_user_logo.setOnClickListener(null);
				collect.setOnClickListener(null);
				nearby.setOnClickListener(null);
			} else {
				main_slider_layout.open();
				home_cover.setOnClickListener(this);
				home_cover.setVisibility(VISIBLE);
				home.setOnClickListener(this);
				search.setOnClickListener(this);
				personal.setOnClickListener(this);
				map.setOnClickListener(this);
				more.setOnClickListener(this);
				collect.setOnClickListener(this);
				img_user_logo.setOnClickListener(this);
				nearby.setOnClickListener(this);
			}
			break;
		}
		case R.id.btn_sao: {
			 Intent intent = new Intent(mContext, MipcaActivityCapture.class);
			 intent.putExtra("ExtraHasBack", true);
			 startActivity(intent);

			break;
		}
		// Tapping the cover closes the menu and unwires the same views as the menu button's close
		// branch.
		case R.id.home_cover: {
			main_slider_layout.close();
			home_cover.setOnClickListener(null);
			home_cover.setVisibility(GONE);
			home.setOnClickListener(null);
			search.setOnClickListener(null);
			personal.setOnClickListener(null);
			map.setOnClickListener(null);
			more.setOnClickListener(null);
			nearby.setOnClickListener(null);
			collect.setOnClickListener(null);
			img_user_logo.setOnClickListener(null);
			break;
		}
		}
	}

	/**
	 * Logged in means userId is anything other than the empty string. A null userId throws
	 * NullPointerException here.
	 */
	public boolean isLoggedIn() {
		return !AppShareData.userId.equals("");
	}

	/**
	 * Checks userId through HelpClass.isEmpty. The methods in this class call isLoggedIn instead.
	 */
	protected boolean isUserLogin() {
		return !HelpClass.isEmpty(AppShareData.userId);
	}

	/**
	 * Inflates one grid that shows the items of cb from start up to end, exclusive, so cb must
	 * hold at least end items or subList throws IndexOutOfBoundsException. w and h are design
	 * units, converted to pixels here and passed to GridAdapter in height, width order. The
	 * layout's image0 view is made invisible, so it keeps its space.
	 */
	private View getview(int columnsNum, int start, int end, AsyncResult<? extends TsouBean> params, int w, int h, List cb) {
		View view4 = View.inflate(mContext, R.layout.multi_recommend_item0, null);
		MyGridView mGridView4 = (MyGridView) view4.findViewById(R.id.gv_normal);
		XImageView image7 = (XImageView) view4.findViewById(R.id.image0);

		mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));
		mGridView4.setNumColumns(columnsNum);
		// Only a 160 by 307 request widens the grid, to 640 * 1000 / 800 = 800 design units, which
		// setParams scales to 1.25 screen widths.
		if (w == 160 && h == 307) {
			setParams(mGridView4, 640 * 1000 / 800, 307);
		}
		image7.setVisibility(INVISIBLE);

		mGridView4.setAdapter(new GridAdapter(getContext(), cb.subList(start, end), lengthConvert(h), lengthConvert(w)).setType(params.msg, ""));
		return view4;
	}

	/**
	 * Scales a length from the 640-unit design width to pixels of the current screen width: at 720
	 * pixels, 100 becomes 720 * 100 / 640 = 112 after integer division. Multiplying first keeps
	 * small lengths from collapsing to zero before the division.
	 */
	private int lengthConvert(int length) {
		return StaticConstant.sWidth * length / 640;
	}

	/**
	 * Sets width and height in design units and scales any value above 1. The values 1 and 0, and
	 * the negative MATCH_PARENT and WRAP_CONTENT constants, pass through unchanged. The view must
	 * already have layout params, or the field writes throw.
	 */
	private void setParams(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width > 1 ? lengthConvert(width) : width;
		params.height = height > 1 ? lengthConvert(height) : height;
		view.setLayoutParams(params);
	}

	/**
	 * Varargs form of the same rule, applying one size to every view given.
	 */
	private void setParams(int width, int height, View... view) {
		for (View v : view) {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			params.width = width > 1 ? lengthConvert(width) : width;
			params.height = height > 1 ? lengthConvert(height) : height;
			v.setLayoutParams(params);
		}
	}

	/**
	 * Writes margins in design units straight into the existing params, without calling
	 * setLayoutParams. The params must be LinearLayout.LayoutParams, or the cast throws
	 * ClassCastException.
	 */
	private void setLLMargins(View view, int top, int bottom, int left, int right) {
		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	/**
	 * Same as setLLMargins, but for RelativeLayout.LayoutParams.
	 */
	private void setRLMargins(View view, int top, int bottom, int left, int right) {
		((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	/**
	 * Same as setLLMargins, but for FrameLayout.LayoutParams.
	 */
	private void setFLMargins(View view, int top, int bottom, int left, int right) {
		((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((FrameLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((FrameLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}

	/**
	 * Takes padding as top, bottom, left, right, unlike View.setPadding, which takes left, top,
	 * right, bottom. It reorders the values while scaling each one.
	 */
	private void setPadding(View view, int top, int bottom, int left, int right) {
		view.setPadding(lengthConvert(left), lengthConvert(top), lengthConvert(right), lengthConvert(bottom));
	}

	/**
	 * Configures the ad carousel, sizes the title bar, ad and content sections in design units,
	 * and adds the first eight channels as two rows of four. params.list is cast to a list of
	 * ChannelBean without a check, and it needs at least eight entries for the second subList.
	 */
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> params) throws Exception {
		typeAD();

		channelBeans = (List<ChannelBean>) params.list;

		// These locals hide the ll1 to ll4 fields of the same names, which this method leaves
		// unset.
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.ll4);

		RelativeLayout ll5 = (RelativeLayout) findViewById(R.id.ll5);
		LinearLayout ll5_title = (LinearLayout) findViewById(R.id.ll5_title);
		TextView vp_title = (TextView) findViewById(tsou.lib.R.id.vp_title);
		LinearLayout ll_tab = (LinearLayout) findViewById(R.id.ll_tab);
		ImageView iv = (ImageView) findViewById(R.id.vp_enter);
		ImageView tab3 = (ImageView) findViewById(R.id.tab3);
		ImageView tab4 = (ImageView) findViewById(R.id.tab4);
		ImageView tab5 = (ImageView) findViewById(R.id.tab5);
		RelativeLayout lltitle = (RelativeLayout) findViewById(R.id.lltitle);

		Button btn_menu_open = (Button) findViewById(R.id.btn_menu_open);
		Button btn_sao = (Button) findViewById(R.id.btn_sao);

		// Any size of 640 design units becomes exactly the screen width, so the ad spans the
		// screen and keeps a 640:344 ratio on every screen.
		setParams(btn_menu_open, 91, 91);
		setParams(btn_sao, 107, 107);
		setParams(lltitle, 640, 283);
		setParams(adLayout, 640, 344);
		setParams(ll2, 640, 285);
		setParams(ll3, 640, 646);
		setParams(ll4, 640, 514);
		setParams(ll5, 640, 504);
		setRLMargins(ll1, 0, 7, 0, 0);
		// Since setPadding takes top first, ll3 gets 106 units of top padding and ll4 gets 128.
		setPadding(ll2, 0, 8, 0, 0);
		setPadding(ll3, 106, 0, 0, 0);
		setPadding(ll4, 128, 0, 0, 0);
		setRLMargins(ll5_title, 0, 84, 164, 0);
		setLLMargins(vp_title, 0, 5, 0, 0);
		setParams(16, 16, tab3, tab4, tab5);
		setParams(iv, 108, 29);

		// Channels 0 to 3 go to ll1 in cells 174 units tall, and channels 4 to 7 go to ll2 in
		// cells 242 units tall, all 160 units wide.
		ll1.addView(getview(4, 0, 4, params, 160, 174, channelBeans));
		ll2.addView(getview(4, 4, 8, params, 160, 242, channelBeans));
	}

	@Override
	public void OnLeftSliderLayoutStateChanged(boolean bIsOpen) {
	}

	@Override
	public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev) {
		return false;
	}

	/**
	 * Row holder shared by GridAdapterImage, GridAdapter, GridAdapter_Blog and GridAdapter_News.
	 * Each of them fills only the fields it uses and keeps the holder as the row's tag.
	 * GridAdapter_Company2 declares its own HolderView, which hides this one inside that class.
	 */
	class HolderView {
		XImageView imageView, imageView2;
		TextView tvView1;
		TextView tvView2;
		TextView tvView3;
		LinearLayout bg_box;
		RelativeLayout llContent;
		RelativeLayout llContent2;
	}

	/**
	 * The fetch methods below run on background threads. Each replaces its list only when the
	 * server returns something other than null, "" or "[]"; otherwise the old contents stay. Only
	 * AppException is caught, so a Gson parse error leaves the method. getInfoProduct and
	 * getInfoPic both write list_company, and getInfoCompany2 and getInfoCompany both write
	 * list_company2, so whichever runs last wins.
	 */
	public void getInfoProduct() {
		String result = "";
		try {
			result = Protocol.getInstance(mContext).getJsonData(
					ServersPort.getInstance().Company_List("107414", 3));
			if(result!=null && !result.equals("")&&!result.equals("[]")){
				// The TypeToken subclass captures ArrayList<ImageListBean>, so Gson builds
				// ImageListBean elements rather than generic maps.
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
				Gson gson = new Gson();
				// The list is cleared before fromJson runs, so a parse error leaves it empty
				// rather than unchanged.
				list_company.clear();
				list_company.addAll(gson.fromJson(result, listType));
			}
      } catch (AppException e) {
	      e.printStackTrace();
      }
	}
	
	/**
	 * Fills list_gallery, which GalleryInfo checks and ImageAdapter reads.
	 */
	public void getInfoGallery() {
		String result = "";
		try {
			result = Protocol.getInstance(mContext).getJsonData(
			        ServersPort.getInstance().News_List("107533",3));
			if(result!=null && !result.equals("")&&!result.equals("[]")){
				Type listType = new TypeToken<ArrayList<NewsListBean>>() {}.getType();
				Gson gson = new Gson();
				list_gallery.clear();
				list_gallery.addAll(gson.fromJson(result, listType));
			}
      } catch (AppException e) {
	      e.printStackTrace();
      }
	}

	/**
	 * Fills list_news, which NewsInfo and BlogInfo run in the background and GridAdapter_News
	 * displays.
	 */
	public void getNewsInfo() {
		String result = "";
		try {
			result = Protocol.getInstance(mContext).getJsonData(
					ServersPort.getInstance().News_List("107557",3));
			if(result!=null && !result.equals("")&&!result.equals("[]")){
				Type listType = new TypeToken<ArrayList<NewsListBean>>() {}.getType();
				Gson gson = new Gson();
				list_news.clear();
				list_news.addAll(gson.fromJson(result, listType));
			}
      } catch (AppException e) {
	      e.printStackTrace();
      }
	}

	public void getInfoCompany2() {
		String result = "";
		try {
			result = Protocol.getInstance(mContext).getJsonData(
					ServersPort.getInstance().Company_List("107668",3));
			if(result!=null && !result.equals("")&&!result.equals("[]")){
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
				Gson gson = new Gson();
				list_company2.clear();
				list_company2.addAll(gson.fromJson(result, listType));
			}
      } catch (AppException e) {
	      e.printStackTrace();
      }
	}

	/**
	 * Same steps as getInfoCompany2 with different request arguments. It feeds the two-column grid
	 * of CompanyInfo.
	 */
	public void getInfoCompany() {
		String result = "";
		try {
			result = Protocol.getInstance(mContext).getJsonData(
					ServersPort.getInstance().Company_List("107328",2));
			if(result!=null && !result.equals("")&&!result.equals("[]")){
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
				Gson gson = new Gson();
				list_company2.clear();
				list_company2.addAll(gson.fromJson(result, listType));
			}
      } catch (AppException e) {
	      e.printStackTrace();
      }
	}

	/**
	 * Fills list_company, whose first entry PicInfo shows.
	 */
	public void getInfoPic() {
		String result = "";
		try {
			result = Protocol.getInstance(mContext).getJsonData(
					ServersPort.getInstance().Company_List("107552",1));
			if(result!=null && !result.equals("")&&!result.equals("[]")){
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {}.getType();
				Gson gson = new Gson();
				list_company.clear();
				list_company.addAll(gson.fromJson(result, listType));
			}
			
      } catch (AppException e) {
	      e.printStackTrace();
      }
	}

	/**
	 * Shifts the gallery left through a negative left margin computed from the screen width and a
	 * third of it. At 720 pixels, itemWidth is 240 and the else branch gives 240 + 720 / 3 = 480,
	 * so the left margin becomes -480. The gallery's params must be MarginLayoutParams for the
	 * cast.
	 */
	private void alignGalleryToLeft(View parentView, Gallery gallery) {
		int parentWidth = StaticConstant.sWidth;
		int itemWidth = StaticConstant.sWidth / 3;
		int margin;
		if (parentWidth < itemWidth || parentWidth == itemWidth) {
			margin = itemWidth + parentWidth / 2;
		} else {
			margin = itemWidth + parentWidth / 3;
		}
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
		mlp.setMargins(-margin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
		gallery.setLayoutParams(mlp);
	}

	/**
	 * Endless adapter that reports Integer.MAX_VALUE items and wraps each position onto its data
	 * with a modulo. Each row is a plain XImageView fixed at 278 by 199 design units.
	 */
	public class GridAdapterImage<T extends ChannelBean> extends TsouAdapter<T> {

		private int w, h;

		public GridAdapterImage(Context context, List<T> list, int w, int h) {
			super(context, list);
			this.w = w;
			this.h = h;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				holder.imageView = new XImageView(mContext);
				convertView = holder.imageView;

				Gallery.LayoutParams params = new Gallery.LayoutParams(lengthConvert(278), lengthConvert(199));
				convertView.setLayoutParams(params);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// With five items, position 12 maps to item 2 and shows the drawable channel3. Empty
			// data throws ArithmeticException here, because the modulo divides by zero.
			int pos = position % mData.size();

			// The drawable is found by name at run time, so channel1, channel2 and so on must
			// exist for as many items as the data holds.
			int rid = mContext.getResources().getIdentifier("channel" + (pos + 1), "drawable", mContext.getPackageName());
			holder.imageView.setImageResource(rid);
			((BitmapDrawable) holder.imageView.getDrawable()).setAntiAlias(true);
			// Stores the item under GALLERY_TAG, apart from the holder kept in the view's plain
			// tag.
			convertView.setTag(GALLERY_TAG, getItem(pos));
			return convertView;
		}
	}

	/**
	 * Channel grid adapter. Its height and width arrive from getview already in pixels and are
	 * written straight into each image's params without further scaling.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter(Context context, List<T> list, int height, int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {

				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				params.height = height;
				params.width = width;
				holder.imageView.setLayoutParams(params);

				convertView.setTag(holder);

			} else {

				holder = (HolderView) convertView.getTag();
			}
			holder.imageView.setImageURL(getItem(position).getLogo());
			// A new listener is set on every bind, so a recycled row opens the channel at its
			// current position rather than the one it was created for.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ChannelBean bean = getItem(position);
					new Skip(mContext).skipToListActivity(bean);
				}
			});
			return convertView;
		}
	}

	/**
	 * Two-column company grid used by CompanyInfo. Row parts are sized with setParams in design
	 * units, and a click opens the company page with TypeConstant.COMPANY and a fixed type id.
	 */
	@SuppressWarnings("hiding")
	public class GridAdapter_Company<T extends ImageListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_Company(Context context, List<T> list, int height, int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView1 holder;

			if (convertView == null) {

				holder = new HolderView1();
				convertView = View.inflate(mContext, R.layout.company_hot, null);
				holder.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);
				holder.ll_text = (LinearLayout) convertView.findViewById(R.id.ll_txt);
				setParams(holder.rl_img, 290, 211);
				setParams(holder.ll_text, 290, 74);
				// Because padding is given top, bottom, left, right, rl_img gets 1 unit on top, 2
				// on the left and 8 on the right.
				setPadding(holder.rl_img, 1, 0, 2, 8);
				setPadding(holder.ll_text, 0, 8, 2, 8);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				holder.title = (TextView) convertView.findViewById(R.id.item_title);
				convertView.setTag(holder);
			} else {
				holder = (HolderView1) convertView.getTag();
			}
			holder.title.setEllipsize(TextUtils.TruncateAt.END);

			holder.imageView.setImageURL(mData.get(position).getLogo());
			holder.title.setText(mData.get(position).getTitle());

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String mIid = getItem(position).getIid();
					new Skip(mContext)
							.skipToCompanyContentActivity(mIid, TypeConstant.COMPANY, "2501", "", getItem(position), getItem(position));
				}
			});

			return convertView;
		}

		/**
		 * Holder for company rows, of which only rl_img, ll_text, imageView and title are filled.
		 */
		class HolderView1 {

			XImageView imageView, imageViewBg;
			TextView title;
			TextView tel;
			TextView address;
			ImageView line;
			ImageView img_arrow;
			ImageView img_tel;
			ImageView img_add;
			RelativeLayout rl_img, rl_out;
			LinearLayout llContent, ll_text;
		}
	}

	/**
	 * One-column company list whose rows switch layout by position modulo 3.
	 */
	@SuppressWarnings("hiding")
	public class GridAdapter_Company2<T extends ImageListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_Company2(Context context, List<T> list, int height, int width) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;

			if (convertView == null) {

				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.company_home_item2, null);
				holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
				holder.item_des = (TextView) convertView.findViewById(R.id.item_des);
				holder.item_image = (XImageView) convertView.findViewById(R.id.item_image);
				holder.item_image_cover = (XImageView) convertView.findViewById(R.id.item_image_cover);
				holder.item_image2 = (XImageView) convertView.findViewById(R.id.item_image2);
				holder.item_image_cover2 = (XImageView) convertView.findViewById(R.id.item_image_cover2);
				holder.line = (ImageView) convertView.findViewById(R.id.line);
				holder.item_bt = (ImageView) convertView.findViewById(R.id.item_bt);
				holder.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);
				holder.rl_img2 = (RelativeLayout) convertView.findViewById(R.id.rl_img2);
				holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
				// The font is loaded from assets each time a new row is inflated, and recycled
				// rows keep the one they got. createFromAsset throws if the asset is missing.
				Typeface customFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/yuweij.ttf");
				holder.item_title.setTypeface(customFont);
				setParams(holder.item_des, 262, 37);
				// The stored height goes into the width slot and the stored width into the height
				// slot. With CompanyInfo2's (268, 170), the images come out 268 units wide and 170
				// tall, matching the 268-unit rl_img containers.
				setParams(holder.item_image, height, width);
				setParams(holder.item_image_cover, height, width);
				setParams(holder.item_image2, height, width);
				setParams(holder.item_image_cover2, height, width);
				setParams(holder.rl_img, 268, 200);
				setParams(holder.rl_img2, 268, 200);
				setParams(holder.item_bt, 127, 41);
				convertView.setTag(holder);

			} else {

				holder = (HolderView) convertView.getTag();
			}

			holder.item_image.setBackgroundURL(getItem(position).getLogo());
			holder.item_image2.setBackgroundURL(getItem(position).getLogo());

			holder.item_title.setText(getItem(position).getTitle());
			holder.item_des.setText(getItem(position).getTitle());

			// Positions 2, 5, 8 and so on hide the divider line; every other position shows it.
			if (position % 3 == 2) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
			
			// Positions 1, 4, 7 and so on show the second image container with a 10-unit left
			// margin and 10 units of left content padding. Every other position shows the first
			// container and resets margin and padding to 0, which is needed because rows are
			// recycled across positions.
			if (position % 3 == 1){
				holder.rl_img2.setVisibility(View.VISIBLE);
				holder.rl_img.setVisibility(View.GONE);
				setLLMargins(holder.rl_img2, 0, 0, 10, 0);
				setPadding(holder.ll_content, 0, 0, 10, 0);
			} else {
				holder.rl_img2.setVisibility(View.GONE);
				holder.rl_img.setVisibility(View.VISIBLE);
				setLLMargins(holder.rl_img2, 0, 0, 0, 0);
				setPadding(holder.ll_content, 0, 0, 0, 0);
			}

			// Only the button opens the company page, using the item's own type and type id.
			holder.item_bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String mIid = getItem(position).getIid();
					new Skip(mContext).skipToCompanyContentActivity(mIid, getItem(position).getType(), getItem(position).getTypeid(),
							"", getItem(position), getItem(position));
				}
			});

			return convertView;
		}

		/**
		 * Holder of the views looked up for each row of this adapter.
		 */
		class HolderView {

			XImageView item_image, item_image_cover, item_image2, item_image_cover2;
			TextView item_title, item_des;
			ImageView line, item_bt;
			RelativeLayout rl_img, rl_img2;
			LinearLayout ll_content;
		}
	}

	/**
	 * Three-column product grid used by ProductInfo. Unlike the company adapters, its constructor
	 * takes width before height.
	 */
	@SuppressWarnings("hiding")
	public class GridAdapter_product<T extends ImageListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_product(Context context, List<T> list, int width, int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView1 holder;

			if (convertView == null) {

				holder = new HolderView1();
				convertView = View.inflate(mContext, R.layout.product_hot, null);
				holder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
				holder.title = (TextView) convertView.findViewById(R.id.item_title);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				holder.line = (ImageView) convertView.findViewById(R.id.line);

				// The image is 160 by 120 design units. The divider line's height alone is set to
				// 220 units through its params.
				setParams(holder.imageView, 160, 120);
				ViewGroup.LayoutParams params = holder.line.getLayoutParams();
				params.height = lengthConvert(220);
				holder.line.setLayoutParams(params);
				holder.title.setMaxLines(1);
				convertView.setTag(holder);
			} else {
				holder = (HolderView1) convertView.getTag();
			}
			holder.title.setEllipsize(TextUtils.TruncateAt.END);

			holder.imageView.setImageURL(mData.get(position).getLogo());
			holder.title.setText(mData.get(position).getTitle());
			holder.imageView.setVisibility(View.VISIBLE);

			// With ProductInfo's three columns, position % 3 == 2 is the last column. Its divider
			// is made INVISIBLE, so the cell keeps its width.
			if (position % 3 == 2) {
				holder.line.setVisibility(View.INVISIBLE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}

			holder.llContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String mIid = getItem(position).getIid();
					new Skip(mContext).skipToCompanyContentActivity(mIid, TypeConstant.COMPANY, getItem(position).getTypeid(), "", getItem(position), getItem(position));
				}
			});

			return convertView;
		}

		/**
		 * Only llContent, title, imageView and line are filled.
		 */
		class HolderView1 {

			XImageView imageView, imageViewBg;
			TextView title;
			TextView tel;
			TextView address;
			ImageView line;
			ImageView img_arrow;
			ImageView img_tel;
			ImageView img_add;
			RelativeLayout rl_img, rl_out;
			LinearLayout llContent;
		}
	}

	/**
	 * Fetches list_company through getInfoPic, then shows its first entry in pic_1 and in the
	 * vp_title text, with a click that opens that company page. An empty list leaves both views as
	 * they were, and any exception during binding is discarded.
	 */
	public class PicInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			getInfoPic();
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			try {
				if (list_company.size() > 0){
					XImageView pic_1 = (XImageView) findViewById(R.id.pic_1);
					TextView vp_title = (TextView) findViewById(tsou.lib.R.id.vp_title);
					pic_1.setImageURL(list_company.get(0).getLogo());
					vp_title.setText(list_company.get(0).getTitle());
					
					pic_1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The click reads list_company when it is tapped, so it opens
							// whichever entry is first at that moment; a later getInfoProduct run
							// can replace it.
							new Skip(mContext).skipToCompanyContentActivity(
									list_company.get(0).getIid(), TypeConstant.COMPANY,
									"0", "", list_company.get(0),
									list_company.get(0));
						}
					});
				}
				
			} catch (Exception e) {
				e.toString();
			}
		}
	}
	
	/**
	 * Fetches list_gallery and, when it is not empty, attaches an endless ImageAdapter to the
	 * gallery and ties the three tab indicators to the selected item.
	 */
	public class GalleryInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			getInfoGallery();
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			if (list_gallery.size() != 0){
				try {
					final MyGallery gallery = (MyGallery) findViewById(R.id.gallery);
					gallery.setAdapter(new ImageAdapter(mContext));
					// Starting at 120 lets the user scroll left from the first screen. 120 is a
					// multiple of 1, 2 and 3, so the first item is shown first.
					gallery.setSelection(120);
					gallery.setSpacing(lengthConvert(20));
					final ImageView tab3 = (ImageView) findViewById(R.id.tab3);
					final ImageView tab4 = (ImageView) findViewById(R.id.tab4);
					final ImageView tab5= (ImageView) findViewById(R.id.tab5);
					
					gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
							// Only remainders 0, 1 and 2 change the indicators, so with more than
							// three items the later ones leave the previous state. For example,
							// position 121 with three items gives 1 and highlights tab4.
							switch (position % list_gallery.size()){
							case 0:
								tab3.setBackgroundResource(R.drawable.tb3);
								tab4.setBackgroundResource(R.drawable.tb4);
								tab5.setBackgroundResource(R.drawable.tb4);
								break;
							case 1:
								tab3.setBackgroundResource(R.drawable.tb4);
								tab4.setBackgroundResource(R.drawable.tb3);
								tab5.setBackgroundResource(R.drawable.tb4);
								break;
							case 2:
								tab3.setBackgroundResource(R.drawable.tb4);
								tab4.setBackgroundResource(R.drawable.tb4);
								tab5.setBackgroundResource(R.drawable.tb3);
								break;
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					
				} catch (Exception e) {
					e.toString();
				}
			}
		}
	}

	/**
	 * Fetches list_company through getInfoProduct and appends a three-column product grid to ll3.
	 * NewsInfo also appends to ll3, so when both run, the order of the two children depends on
	 * which request finishes first.
	 */
	public class ProductInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			getInfoProduct();
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			View view_product = View.inflate(mContext, R.layout.multi_recommend_item4, null);
			MyGridView mGridView4 = (MyGridView) view_product.findViewById(R.id.gv_normal);
			XImageView image7 = (XImageView) view_product.findViewById(R.id.image0);
			mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));
			mGridView4.setNumColumns(3);
			image7.setVisibility(INVISIBLE);
			mGridView4.setAdapter(new GridAdapter_product(getContext(), list_company, 160, 120).setType(
					type, ""));

			LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
			try {
				ll3.addView(view_product);
			} catch (Exception e) {
				e.toString();
			}
		}
	}

	/**
	 * Builds the two-column company grid from list_company2 and adds it to ll2.
	 */
	public class CompanyInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			getInfoCompany();
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			View view_company = View.inflate(mContext, R.layout.multi_recommend_item4, null);
			MyGridView mGridView4 = (MyGridView) view_company.findViewById(R.id.gv_normal);
			XImageView image7 = (XImageView) view_company.findViewById(R.id.image0);
			mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));
			mGridView4.setNumColumns(2);
			image7.setVisibility(INVISIBLE);
			mGridView4.setAdapter(new GridAdapter_Company(getContext(), list_company2, 290, 217).setType(
					type, ""));

			LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
			try {
				ll2.addView(view_company);
			} catch (Exception e) {
				e.toString();
			}
		}
	}

	/**
	 * Fetches list_company2 through getInfoCompany2 and builds a one-column grid over it with
	 * GridAdapter_Company2.
	 */
	public class CompanyInfo2 extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			getInfoCompany2();
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			View view_company = View.inflate(mContext, R.layout.multi_recommend_item4, null);
			MyGridView mGridView4 = (MyGridView) view_company.findViewById(R.id.gv_normal);
			XImageView image7 = (XImageView) view_company.findViewById(R.id.image0);
			mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));
			mGridView4.setNumColumns(1);
			image7.setVisibility(INVISIBLE);
			mGridView4.setAdapter(new GridAdapter_Company2(getContext(), list_company2, 268, 170).setType(
					type, ""));
		}
	}

	/**
	 * Fetches list_news and appends to ll3 a one-column news list built with GridAdapter_News. If
	 * ll3 is not found, the NullPointerException from addView is caught and the list is not shown.
	 */
	public class NewsInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			getNewsInfo();
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			View view_news = View.inflate(mContext, R.layout.multi_recommend_item4, null);
			MyGridView mGridView4 = (MyGridView) view_news.findViewById(R.id.gv_normal);
			XImageView image7 = (XImageView) view_news.findViewById(R.id.image0);
			mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));
			mGridView4.setNumColumns(1);
			image7.setVisibility(INVISIBLE);
			mGridView4.setAdapter(new GridAdapter_News(getContext(), list_news, 120, 120).setType(
					type, ""));

			LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
			try {
				ll3.addView(view_news);
			} catch (Exception e) {
				e.toString();
			}
		}
	}

	/**
	 * One-column blog list adapter. Each row has a 160-unit square image, a content block 201
	 * units tall and a divider hidden on the last row. All binding sits inside try, so any failure
	 * is discarded and the row is returned as far as it got.
	 */
	@SuppressWarnings("hiding")
	public class GridAdapter_Blog<T extends BlogBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_Blog(Context context, List<T> list, int width, int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			try {
				HolderView holder;

				if (convertView == null) {

					holder = new HolderView();
					convertView = View.inflate(mContext, R.layout.news_guanzhu, null);
					holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
					holder.tvView1 = (TextView) convertView.findViewById(R.id.news_item_title);
					holder.tvView2 = (TextView) convertView.findViewById(R.id.news_item_time);
					holder.llContent = (RelativeLayout) convertView.findViewById(R.id.llContent2);
					ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
					params.height = lengthConvert(160);
					params.width = lengthConvert(160);
					holder.imageView.setLayoutParams(params);
					params = holder.llContent.getLayoutParams();
					params.height = lengthConvert(201);
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					holder.llContent.setLayoutParams(params);
					setPadding(holder.llContent, 20, 20, 16, 16);
					((LinearLayout.LayoutParams) convertView.findViewById(R.id.item_line).getLayoutParams()).setMargins(lengthConvert(16), 0, lengthConvert(16), 0);
					setParams(convertView.findViewById(R.id.item_line), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					convertView.setTag(holder);

				} else {

					holder = (HolderView) convertView.getTag();
				}

				// The image address is a fixed upload path with the item's logo appended.
				String imgurl = "http://appserver.example/upload/" + getItem(position).getLogo();
				String txttitle = getItem(position).getTitle();
				String txttime = getItem(position).getContent();

				holder.imageView.setImageURL(imgurl);
				holder.tvView1.setText(txttitle);
				holder.tvView2.setText(txttime);
				// Compares against list_blog, so the last-row rule holds only while the adapter's
				// data is list_blog, as in BlogInfo.
				if (position == list_blog.size() - 1) {
					convertView.findViewById(R.id.item_line).setVisibility(GONE);
				} else {
					convertView.findViewById(R.id.item_line).setVisibility(VISIBLE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads list_blog at tap time, using the position captured at bind time.
						String mIid = list_blog.get(position).getIid();
						new Skip(mContext).skipToBlogContentActivity(mIid, TypeConstant.BLOG, "0", "",
								list_blog.get(position), list_blog.get(position));
					}
				});
			} catch (Exception e) {
				e.toString();
			}
			return convertView;
		}
	}

	/**
	 * Runs getNewsInfo in the background, then builds a one-column grid over list_blog with
	 * GridAdapter_Blog.
	 */
	public class BlogInfo extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@Override
		protected Void doInBackground(Void... params) {
			getNewsInfo();
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			View view_blog = View.inflate(mContext, R.layout.multi_recommend_item4, null);
			MyGridView mGridView4 = (MyGridView) view_blog.findViewById(R.id.gv_normal);
			XImageView image7 = (XImageView) view_blog.findViewById(R.id.image0);
			mGridView4.setSelector(new BitmapDrawable(mContext.getResources()));
			mGridView4.setNumColumns(1);
			image7.setVisibility(INVISIBLE);
			mGridView4.setAdapter(new GridAdapter_Blog(getContext(), list_blog, 160, 160).setType(
					type, ""));
		}
	}

	/**
	 * One-column news list with a 136-unit square image frame, a full-width content block 180
	 * units tall, and a divider hidden on the last row.
	 */
	@SuppressWarnings("hiding")
	public class GridAdapter_News<T extends NewsListBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		private int height;
		private int width;

		public GridAdapter_News(Context context, List<T> list, int width, int height) {
			super(context, list);
			inflater = LayoutInflater.from(context);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			try {
				HolderView holder;

				if (convertView == null) {

					holder = new HolderView();
					convertView = View.inflate(mContext, R.layout.news_guanzhu, null);
					holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
					holder.tvView1 = (TextView) convertView.findViewById(R.id.news_item_title);
					holder.tvView2 = (TextView) convertView.findViewById(R.id.news_item_time);
					holder.llContent = (RelativeLayout) convertView.findViewById(R.id.llContent2);
					setParams(convertView.findViewById(R.id.rl_img), 136, 136);
					// MATCH_PARENT passes through setParams unscaled, so the image fills its
					// 136-unit frame.
					setParams(holder.imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					setParams(holder.llContent, 640, 180);
					setPadding(holder.llContent, 18, 17, 24, 20);
					setParams(convertView.findViewById(R.id.item_line), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					setLLMargins(convertView.findViewById(R.id.item_line), 0, 0, 22, 22);
					convertView.setTag(holder);

				} else {

					holder = (HolderView) convertView.getTag();
				}

				String imgurl = getItem(position).getLogo();
				String txttitle = getItem(position).getTitle();
				String txttime = getItem(position).getRegtime();
				// Drops the last two characters of the registration time, so a 21-character value
				// is shown as its first 19. A null value or one shorter than two characters
				// throws, and the surrounding catch discards the exception, leaving the row partly
				// bound.
				txttime = txttime.substring(0, txttime.length() - 2);

				holder.imageView.setImageURL(imgurl);
				holder.tvView1.setText(txttitle);
				holder.tvView2.setText(txttime);
				// The divider test uses list_news, which NewsInfo also passes as the adapter's
				// data.
				if (position == list_news.size() - 1) {
					convertView.findViewById(R.id.item_line).setVisibility(GONE);
				} else {
					convertView.findViewById(R.id.item_line).setVisibility(VISIBLE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String mIid = list_news.get(position).getIid();
						new Skip(mContext).skipToNewsContentActivity(mIid, TypeConstant.NEWS, "0", "",
								list_news.get(position));
					}
				});
			} catch (Exception e) {
				e.toString();
			}
			return convertView;
		}
	}
	
	/**
	 * Endless gallery adapter: Integer.MAX_VALUE positions, each mapped onto list_gallery by
	 * position % list_gallery.size().
	 */
	public class ImageAdapter extends BaseAdapter {

		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		public int getCount() {
			return Integer.MAX_VALUE;
		}

		/**
		 * getItem and getItemId return the raw position, not a list element.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView2 holder;
			
			if (convertView == null) {
				holder = new HolderView2();
				convertView = View.inflate(mContext, R.layout.image_home_item, null);
				holder.ll_first = (LinearLayout) convertView.findViewById(R.id.ll_main);
				holder.item_image = (XImageView) convertView.findViewById(R.id.imageViewList);
				holder.item_txt = (TextView) convertView.findViewById(R.id.textViewList);

				// Each row is 270 by 338 units: a 270-unit square image over a 68-unit caption,
				// and 270 + 68 = 338.
				setParams(holder.ll_first, 270, 338);
				setParams(holder.item_image, 270, 270);
				setParams(holder.item_txt, 270, 68);
				setPadding(holder.item_txt, 0, 0, 15, 15);

				convertView.setTag(holder);
			} else {
				holder = (HolderView2) convertView.getTag();
			}
			
			// With three items, position 121 shows item 1 (121 % 3). GalleryInfo sets this adapter
			// only when list_gallery is not empty, which keeps the modulo from dividing by zero at
			// that point.
			holder.item_image.setImageURL(list_gallery.get(position % list_gallery.size()).getLogo());
			holder.item_txt.setText(list_gallery.get(position % list_gallery.size()).getTitle());

			holder.ll_first.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the news page of the item.
					new Skip(mContext).skipToNewsContentActivity(
							list_gallery.get(position % list_gallery.size()).getIid(), TypeConstant.NEWS,
							"0", "", list_gallery.get(position % list_gallery.size()));
				}
			});

			return convertView;
		}
		
		/**
		 * Only ll_first, item_image and item_txt are filled.
		 */
		class HolderView2 {
			XImageView item_image;
			TextView item_title, item_price1, item_price2, item_txt;
			LinearLayout ll_first;
		}
	}

	/**
	 * Starts the ad load for adLayout through the inherited mCommonAsyncTask. On a SUCCESS result
	 * it applies the TsouConfig flags: with AD_COMPATIBLE set, it hides the title or the points,
	 * opens the navigator as configured and moves the point row by gravity, and AD_AUTO_SCROLL
	 * turns on auto scrolling. Other result types change nothing, and the method returns adLayout
	 * itself.
	 */
	public View typeAD() throws Exception{
		
	
		mCommonAsyncTask.taskInitAD(adLayout, null,new Async.TaskStatusListener<AsyncResult<ADBean>>() {
			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
				if (status == AsyncResult.ResultType.SUCCESS) {
					//设置轮播图
					if(TsouConfig.AD_COMPATIBLE){
						if(!TsouConfig.AD_HAS_TITLE){
							adLayout.hideTitle();
						}
						if(!TsouConfig.AD_HAS_POINTS){
							adLayout.hidePoint();
						}
						if(TsouConfig.AD_NAV_ABLE){
							adLayout.openNavigator();
						}
						// The gravity is written into the point row's existing params, which the
						// cast requires to be FrameLayout.LayoutParams.
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
						params.gravity = TsouConfig.AD_POINTS_POSITION;
					}
					if(TsouConfig.AD_AUTO_SCROLL){
						adLayout.openAutoScroll();
					}
					// Bottom padding of 14 design units, for example 21 pixels on a 960-pixel-wide
					// screen (960 * 14 / 640).
					adLayout.getADPointLayout().setPadding(0, 0, 0, lengthConvert(14));
				}
			}
		});
		
		return adLayout;
	}
	

}
