/*
 * Runs the app's main screen: a frame showing the home feed, and a side drawer whose expandable
 * list shows categories fetched from the server. onCreate registers with EventBus, requests the
 * categories (or shows a no-internet popup), then builds the views, the drawer and the list, and
 * finally checks the launch intent for a deep link. Categories arrive in onCategoriesResponse,
 * which refills list_categories, the list shared with the adapter and indexed by every click
 * handler. Drawer clicks mark the chosen item active, update the title bar, and then open a web
 * page, another activity, or a CategoryFragment on the back stack; "home" and "saved articles" are
 * posted as EventBus events instead. A deep link is resolved to an article id through
 * onArticleIDResponse.
 */
package com.caldevan.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.moengage.core.MoEngage;
import com.caldevan.R;
import com.caldevan.adapters.CategoryAdapter;
import com.caldevan.api.ArticleIDApi;
import com.caldevan.api.ArticleIDResponse;
import com.caldevan.api.CategoryApi;
import com.caldevan.api.MainCategory;
import com.caldevan.fragments.CategoryFragment;
import com.caldevan.fragments.HomeFragment;
import com.caldevan.listeners.ArticleIDListener;
import com.caldevan.listeners.CategoriesListener;
import com.caldevan.utils.CheckNetwork;
import com.caldevan.utils.Constants;
import com.caldevan.utils.MessageEvent;
import com.caldevan.utils.MoengageTrackEvents;
import com.caldevan.utils.MyApplication;
import com.caldevan.utils.MyUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Listens for clicks on the menu icon and search bar, and receives the callbacks of the category
 * and article-id requests it starts itself.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, CategoriesListener, ArticleIDListener {

    private static final String TAG = "MainActivity";
    private LinearLayout footerLayoutId;
    private LinearLayout aboutUsId;
    private LinearLayout advertiseId;
    private LinearLayout contactUsId;
    private LinearLayout disclaimerId;
    private LinearLayout morePagesLayoutId;
    private boolean isMorePagesVisible;
    private RelativeLayout moreLayoutId;
    private View moreDeviderViewId;
    private ImageView moreExpandImageId;
    private ImageView menuId;
    private TextView homeTitleId;
    private ImageView homeLogoId;
    private LinearLayout searchLayoutId;
    private LinearLayout savedArticlesId;
    private LinearLayout settingsId;
    private LinearLayout termsOfUseId;
    private LinearLayout privacyPolicyId;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private NavigationView mNavigationView;
    private ExpandableListView categoryExpandableListView;
    /**
     * Handed to CategoryAdapter and always refilled in place with clear/addAll, never reassigned,
     * so the list given to the adapter is the one that changes.
     */
    private ArrayList<MainCategory> list_categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    /**
     * Position of the group expanded last, or -1 before any group has been expanded; onGroupExpand
     * uses it to keep one group open at a time.
     */
    private int lastExpandedPosition = -1;
    private MoengageTrackEvents moengageTrackEvents;
    /**
     * Both fields are filled only by onArticleIDResponse, from the deep-link lookup.
     */
    private String articleID;
    private Boolean articleStatus;
    /**
     * Logs a Firebase VIEW_ITEM event with the given id and name; the home entry passes an empty
     * id.
     */
    private void logAnalyticsEvent(String id, String name){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        MyApplication.getInstance().getmFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The guard avoids EventBus's error on double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When offline, categories are not requested here; a later CallSideMenuApi event can still
        // trigger the request.
        if (!CheckNetwork.isInternetAvailable(MainActivity.this)) {
            MyUtils.showNointernetPopup(MainActivity.this);
        } else {
            // The response lands in onCategoriesResponse, which calls categoryAdapter; that
            // adapter is only created further down, in setSideMenuList.
            CategoryApi.getCategoriesResponse(MainActivity.this, this);
        }


        initViews();
        setNavigationView();
        setSideMenuList();
        // MoEngage is initialised before the tracker object that the category clicks use is
        // created.
        MoEngage.initialise(new MoEngage.Builder(getApplication(), Constants.MOENGAGE_APP_ID).build());
        moengageTrackEvents = new MoengageTrackEvents(this);
        // DeepLink Code for open newsdetails activity on incoming url
        Intent appLinkIntent = getIntent();
        Uri appLinkData = appLinkIntent.getData();
        if (appLinkData != null && appLinkData.isHierarchical()) {
            Log.i("MyApp", "Received link click on URL: " + appLinkIntent.getDataString());
            String[] urlParts = appLinkIntent.getDataString().split("/");
            // Needs more than two parts so that something follows the scheme; split drops trailing
            // empty strings, so the last part is the last non-empty segment.
            if (urlParts.length > 2) {
                // The last path segment is sent as the key to look up; the result comes back
                // through onArticleIDResponse.
                ArticleIDApi.getArticleIDResponse(MainActivity.this, urlParts[urlParts.length - 1], this);
            }
        }

    }

    /**
     * Stores the resolved id in the MyApplication singleton, not in an intent extra, and then
     * opens NewsDetailActivity. It acts only when the id is non-null and the status is true.
     */
    @Override
    public void onArticleIDResponse(ArticleIDResponse response) {
        articleID = response.getArticle_id();
        articleStatus = response.getStatus();
        if (articleID != null && articleStatus){
            MyApplication.getInstance().setArticleId(articleID);
            NewsDetailActivity.launchActivity(MainActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that events stop reaching this activity once
        // it is gone.
        EventBus.getDefault().unregister(this);
    }

    //  Launch activity from any class
    public static void launchActivity(Context context) {
        // A null context makes this a silent no-op and starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binds the header views and their click listeners, and adds the HomeFragment to the frame the
     * first time the activity is created.
     */
    private void initViews() {
        searchLayoutId = (LinearLayout) findViewById(R.id.searchLayoutId);
        searchLayoutId.setOnClickListener(this);
        homeTitleId = (TextView) findViewById(R.id.homeTitleId);
        homeLogoId = (ImageView) findViewById(R.id.homeLogoId);
        menuId = (ImageView) findViewById(R.id.menuId);
        menuId.setOnClickListener(this);
        // A recreated activity keeps its restored HomeFragment; it has no back-stack entry, so back
        // from a category returns to it.
        if (getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutId, HomeFragment.newInstance(), HomeFragment.class.getSimpleName()).commit();
        }
    }

    /* SideMenu List View */
    private void setSideMenuList() {
        categoryExpandableListView = (ExpandableListView) findViewById(R.id.simpleExpandableListView);
        categoryAdapter = new CategoryAdapter(MainActivity.this, list_categories, categoryExpandableListView);
        categoryExpandableListView.setAdapter(categoryAdapter);
        categoryExpandableListView.setGroupIndicator(null);

        // Listview ChildClick Events .......................................

        categoryExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // on child click code
                int webview = list_categories.get(groupPosition).getChild_items().get(childPosition).getItem_webview();
                if (webview == 0) {
                    // Clears the active flag on every group and every child, then sets it on the
                    // clicked child and its parent group only. This leaves exactly one active
                    // path, and notifyDataSetChanged redraws it.
                    for (int i = 0; i < list_categories.size(); i++) {
                        if (list_categories.get(i).getChild_items() != null && list_categories.get(i).getChild_items().size() > 0) {
                            for (int j = 0; j < list_categories.get(i).getChild_items().size(); j++) {
                                list_categories.get(i).getChild_items().get(j).setItem_is_active(false);
                            }
                        }
                        list_categories.get(i).setItem_isactive(false);
                    }
                    list_categories.get(groupPosition).getChild_items().get(childPosition).setItem_is_active(true);
                    list_categories.get(groupPosition).setItem_isactive(true);
                    categoryAdapter.notifyDataSetChanged();
                }

                String slug = list_categories.get(groupPosition).getChild_items().get(childPosition).getItem_url();
                if (webview == 1) {
                    WebActivity.launchActivity(MainActivity.this, slug, list_categories.get(groupPosition).getChild_items().get(childPosition).getItem_title());
                } else {
                    MyApplication.getInstance().setSelectedNewsCategory(list_categories.get(groupPosition).getChild_items().get(childPosition).getItem_title());
                    homeTitleId.setVisibility(View.VISIBLE);
                    homeLogoId.setVisibility(View.GONE);
                    // Titles may carry the HTML entity "&amp;", which is shown here as "&".
                    homeTitleId.setText(list_categories.get(groupPosition).getChild_items().get(childPosition).getItem_title().replace("&amp;", "&"));
                    closeOpenDrawer();
                    if (!CheckNetwork.isInternetAvailable(MainActivity.this)) {
                        MyUtils.showNointernetPopup(MainActivity.this);
                    } else {
                        // The fragment reads the category slug from the "catSlug" argument.
                        // replace plus addToBackStack lets back return to whatever the frame
                        // showed before.
                        Fragment fragment = new CategoryFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("catSlug", list_categories.get(groupPosition).getChild_items().get(childPosition).getItem_url());
                        fragment.setArguments(bundle);
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.replace(R.id.frameLayoutId, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
                // Returning false means the click is not marked as consumed, so the list's default
                // handling still runs.
                return false;
            }
        });
        // Group Click Event...................................
        categoryExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only groups with a null or empty child list act on a click. For groups with
                // children the whole block is skipped and false is returned, so the list just
                // expands or collapses them.
                int webview = list_categories.get(groupPosition).getItem_webview();
                if (list_categories.get(groupPosition).getChild_items() == null || list_categories.get(groupPosition).getChild_items().size() == 0) {
                    // These four action entries run their action without moving the active
                    // highlight off the current category. The title is compared case-sensitively
                    // here, but in lower case in the switch below.
                    if (!Arrays.asList("Settings", "Feedback", "Rate Us", "Share").contains(list_categories.get(groupPosition).getItem_title())) {
                        if (webview == 0) {
                            for (int i = 0; i < list_categories.size(); i++) {
                                if (list_categories.get(i).getChild_items() != null && list_categories.get(i).getChild_items().size() > 0) {
                                    for (int j = 0; j < list_categories.get(i).getChild_items().size(); j++) {
                                        list_categories.get(i).getChild_items().get(j).setItem_is_active(false);
                                    }
                                }
                                list_categories.get(i).setItem_isactive(false);
                            }
                            list_categories.get(groupPosition).setItem_isactive(true);
                        }


                    }
                    // Titles are lowercased before matching, so a server title of "Home" or "HOME"
                    // both reach the "home" case. Any title without its own case falls to default
                    // and is treated as a category.
                    switch (list_categories.get(groupPosition).getItem_title().toLowerCase()) {
                        case "home":
                            if (!CheckNetwork.isInternetAvailable(MainActivity.this)) {
                                MyUtils.showNointernetPopup(MainActivity.this);
                            } else {
                                // Home does not replace the frame. It posts a SideMenuClick with
                                // an empty slug and false, while saved articles posts the same
                                // event with true, and a subscriber elsewhere decides what to
                                // show.
                                EventBus.getDefault().post(new MessageEvent.SideMenuClick("", false));
                            }
                            // The analytics event and the selected category are recorded even when
                            // the popup was shown for a missing connection.
                            logAnalyticsEvent("", MainActivity.this.getString(R.string.home_news_title));
                            MyApplication.getInstance().setSelectedNewsCategory(MainActivity.this.getString(R.string.home_news_title));
                            homeTitleId.setVisibility(View.GONE);
                            homeLogoId.setVisibility(View.VISIBLE);

                            break;
                        case "settings":
                            SettingActivity.launchActivity(MainActivity.this);
                            break;
                        case "feedback":
                            MyUtils.launchActivity(MainActivity.this, FeedbackActivity.class);
                            break;
                        case "rate us":
                            // Tries the store app through its market: scheme first. If no activity
                            // can handle that, ActivityNotFoundException is caught and the web
                            // store page is opened instead.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                            break;
                        case "share":
                            MyUtils.shareAPP(MainActivity.this);
                            break;
                        case "saved articles":
                            homeTitleId.setVisibility(View.VISIBLE);
                            homeTitleId.setText("Saved Articles");
                            homeLogoId.setVisibility(View.GONE);
                            if (!CheckNetwork.isInternetAvailable(MainActivity.this)) {
                                MyUtils.showNointernetPopup(MainActivity.this);
                            } else {
                                MyApplication.getInstance().setSelectedNewsCategory(list_categories.get(groupPosition).getItem_title());
                                EventBus.getDefault().post(new MessageEvent.SideMenuClick("", true));
                            }
                            break;
                        default:
                            // A childless category follows the same split as a child item: webview
                            // 1 opens the web page, and anything else loads a CategoryFragment
                            // keyed by its item_url.
                            String slug = list_categories.get(groupPosition).getItem_url();
                            if (webview == 1) {
                                WebActivity.launchActivity(MainActivity.this, slug, list_categories.get(groupPosition).getItem_title());
                            } else {
                                logAnalyticsEvent(list_categories.get(groupPosition).getItem_id(), list_categories.get(groupPosition).getItem_title());
                                MyApplication.getInstance().setSelectedNewsCategory(list_categories.get(groupPosition).getItem_title());
                                homeTitleId.setVisibility(View.VISIBLE);
                                homeLogoId.setVisibility(View.GONE);
                                homeTitleId.setText(list_categories.get(groupPosition).getItem_title());
                                if (!CheckNetwork.isInternetAvailable(MainActivity.this)) {
                                    MyUtils.showNointernetPopup(MainActivity.this);
                                } else {
                                    Fragment fragment = new CategoryFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("catSlug", list_categories.get(groupPosition).getItem_url());
                                    fragment.setArguments(bundle);
                                    FragmentManager manager = getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.frameLayoutId, fragment);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                    // Track Moengage event
                                    moengageTrackEvents.trackViewedContentEvent("Category",list_categories.get(groupPosition).getItem_title(), list_categories.get(groupPosition).getItem_id());
                                }
                            }
                            break;
                    }
                    // closeOpenDrawer toggles rather than only closing, so this closes the drawer
                    // only when it is open at this point.
                    closeOpenDrawer();
                }
                return false;
            }
        });

        // Listview Group expanded listener
        categoryExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Gives accordion behaviour: with group 2 open, expanding group 5 collapses 2 and
                // stores 5. Re-expanding the group already stored collapses nothing.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    categoryExpandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

    }

    //SetNavigationView For SideMenu Like Component.
    private void setNavigationView() {
        // Attaches an ActionBarDrawerToggle to the drawer so that it follows the drawer's open and
        // close state.
        mNavigationView = (NavigationView) findViewById(R.id.navigationViewId);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerId);
        // open | Close DrawerLayout on basis of slide .........................
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // code here will execute once the drawer is closed
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // code here will execute once the drawer is opened
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        // The toggle's own indicator is turned off; the drawer is opened from the menuId image
        // through closeOpenDrawer instead.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        // Brings the toggle's state in line with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

    }

    //Open / Close Drawer...........................
    public void closeOpenDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else
            mDrawerLayout.openDrawer(Gravity.START);

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Only the menu icon and the search bar have this listener, and no
        // other id does anything.
        switch (view.getId()) {
            case R.id.menuId:
                closeOpenDrawer();
                break;

            case R.id.searchLayoutId:
                SearchActivity.launchActivity(MainActivity.this);
                break;


        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCategoriesResponse(ArrayList<MainCategory> list_categories) {
        this.list_categories.clear();
        // Marks the first category of the incoming list active before copying; an empty response
        // list has none to mark.
        if (!list_categories.isEmpty()) {
            // The flag is set on the incoming list's first item before copying, so the first
            // category starts highlighted; an empty response simply leaves the drawer empty.
            list_categories.get(0).setItem_isactive(true);
        }
        this.list_categories.addAll(list_categories);
        // Redraws the list from the refilled data; categoryAdapter must already exist by the time
        // this runs.
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread, so a CallSideMenuApi event posted from anywhere refetches the
     * categories. The result again comes back through onCategoriesResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent.CallSideMenuApi messageEvent) {
        CategoryApi.getCategoriesResponse(MainActivity.this, this);
    }


}
