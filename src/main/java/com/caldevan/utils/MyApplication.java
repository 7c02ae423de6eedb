/*
 * Sets up process-wide state at app start and hands it out through a static instance. onCreate
 * records the instance, then starts Firebase Analytics, the greenDAO database session, mobile ads
 * and the default font. getDao and getQuery depend on the session that onCreate creates. It also
 * holds small shared values for screens: the selected news category, the current article id and a
 * view pager count. MySharedPreference reaches preferences through getInstance.
 */
package com.caldevan.utils;

import android.app.Application;
import android.os.SystemClock;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.caldevan.R;
import com.caldevan.models.DaoMaster;
import com.caldevan.models.DaoSession;
import com.caldevan.models.MySQLiteOpenHelper;
import com.caldevan.models.SavedNews;
import com.caldevan.models.SavedNewsDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 *  Application class
 *
 */
public class MyApplication extends Application {

    private static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Recorded in onCreate and returned by getInstance.
     */
    private static MyApplication myInstance;

    private Query<SavedNews> mSavedArticleQuery;

    private SavedNewsDao mSavedArticleDao;

    private String articleId = "";

    /**
     * Starts at 2, goes back to 2 through initializeViewPagerCount, and rises by one on each
     * increment: two increments give 4.
     */
    private int viewpagerCount = 2;

    private DaoSession daoSession;
    public static final boolean ENCRYPTED = false;

    private FirebaseAnalytics mFirebaseAnalytics;

    private String selectedNewsCategory = "";

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public String getSelectedNewsCategory() {
        return selectedNewsCategory;
    }

    public void setSelectedNewsCategory(String selectedNewsCategory) {
        this.selectedNewsCategory = selectedNewsCategory;
    }

    public void initializeViewPagerCount(){
        viewpagerCount = 2;
    }

    public int getViewpagerCount() {
        return viewpagerCount;
    }

    public void incrementViewpagerCount() {
        this.viewpagerCount = viewpagerCount + 1;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Recorded before the rest of setup, so code run during onCreate can already call
        // getInstance.
        myInstance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The default category is the home title string resource until a screen sets another.
        selectedNewsCategory = getString(R.string.home_news_title);
        setupDao();
        MobileAds.initialize(this,  getResources().getString(R.string.live_admob_app_id));
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Blocks the thread running onCreate for SPLASH_DELAY_TIME, 1000 ms, after all setup is
        // done.
        SystemClock.sleep(Constants.SPLASH_DELAY_TIME);
    }

    /**
     * Returns the instance recorded in onCreate. If none is recorded yet, it constructs a new
     * MyApplication, stores it and returns it.
     */
    public static synchronized MyApplication getInstance() {
        if (myInstance == null) {
            myInstance = new MyApplication();
        }
        return myInstance;
    }

    private void setupDao() {

        // Opens the local database file named "tech-db" through the app's own helper class.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(this, "tech-db", null);

        Database db = helper.getWritableDb();

        // One session is made per onCreate and shared by every caller of getDaoSession.
        daoSession = new DaoMaster(db).newSession();

    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Reads the DAO from the session on every call; the field only keeps the latest result.
     */
    public SavedNewsDao getDao() {
        mSavedArticleDao = getDaoSession().getSavedNewsDao();
        return mSavedArticleDao;
    }

    public Query<SavedNews> getQuery() {
        // Builds a new query on each call that lists saved articles by Date, newest first.
        mSavedArticleQuery = getDao().queryBuilder().orderDesc(SavedNewsDao.Properties.Date).build();
        return mSavedArticleQuery;
    }


}
