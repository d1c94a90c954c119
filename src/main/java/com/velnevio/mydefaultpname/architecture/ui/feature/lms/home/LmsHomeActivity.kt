/*
 * Shows the LMS home tile grid once the view model's tile data arrives. onCreate injects
 * dependencies, binds views, shows progress, and observes tileScreenDataResult before requesting
 * the data. handleGridResult maps each Result status to a progress change, a rebuilt brick wall of
 * tiles, or an alert. onResume sends the user to the login screen and finishes this activity
 * whenever a login is required.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout

import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife

import com.velnevio.ISPEPIDEM.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.web.UrlOpener
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.velnevio.mydefaultpname.arch.data.lms.session.LoginSession
import com.velnevio.mydefaultpname.arch.presentation.injection.viewmodel.ViewModelFactory
import com.velnevio.mydefaultpname.reporting.Reporter
import com.velnevio.mydefaultpname.tiles.BrickWallBuilder
import com.velnevio.mydefaultpname.tiles.TileContext
import com.velnevio.mydefaultpname.tiles.TileDataProvider
import com.velnevio.mydefaultpname.tiles.TileGroup
import com.velnevio.mydefaultpname.tiles.TileLogger

import dagger.android.AndroidInjection

import javax.inject.Inject

class LmsHomeActivity : BaseActivity() {
    
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    
    private lateinit var viewModel: LmsHomeViewModel
    
    @BindView(R.id.brickwall)
    lateinit var brickWall: TableLayout
    
    @BindView(R.id.brickwall_scroller)
    lateinit var scrollView: ScrollView
    
    @BindView(R.id.lms_home_webViewLoading)
    lateinit var progressbar: LinearLayout
    
    override fun initLayout() {}
    
    /**
     * Both progress toggles skip work once the activity is finishing or destroyed. This matters
     * because a hide posted with a delay can run after onResume has already called finish.
     */
    override fun hideProgress() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
    }
    
    override fun showProgress() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as dagger-android expects. It must also precede
        // the ViewModelProvider call below, because reading the uninitialised lateinit
        // viewModelFactory throws.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lms_home)
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this)
        viewModel = ViewModelProvider(
                this,
                viewModelFactory
                                     )[LmsHomeViewModel::class.java]
        showProgress()
        // With this activity as lifecycle owner, results are delivered only while it is started,
        // and a newly attached observer receives the latest stored value.
        viewModel.tileScreenDataResult.observe(this) { result ->
            handleGridResult(result)
        }
        // The request is made after the observer is attached. The progress bar shown above stays
        // visible until a result hides it.
        viewModel.getTileScreenData()
    }
    
    override fun onResume() {
        super.onResume()
        
        // If there's no login, go to the login screen
        if (LoginSession.isLoginRequired()) {
            // finish removes this screen from the back stack, so leaving the login screen does not
            // return here.
            startActivity(Intent(this, LmsLoginActivity::class.java))
            finish()
        }
    }
    
    
    companion object {
        private fun LmsHomeActivity.handleGridResult(response: Result<HomeScreenGrid>) {
            when (response.status) {
                Result.Status.LOADING -> { showProgress() }
                
                Result.Status.SUCCESS -> {
                    val grid = response.data
                    // A success without data logs an event through UrlOpener and only hides
                    // progress, leaving any earlier tiles in place.
                    if (grid == null) {
                        UrlOpener.logEvent(conference.eventId, 23)
                        hideProgress()
                    } else {
                        // Clearing first keeps a repeated success from stacking a second set of
                        // tiles onto the earlier ones.
                        brickWall.removeAllViews()
                        val reporter = Reporter(applicationContext)
                        val widgets: MutableList<HomeScreenWidget> = ArrayList()
                        val tileLogger = TileLogger(
                                reporter = reporter,
                                activityId = "18455"
                                             )
	                    
	                    val builder = BrickWallBuilder(
                                this,
                                gridSetup = grid,
                                widgets = widgets,
                                scrollView = scrollView,
                                tileLogger = tileLogger
                                                  )
                        builder.attachScrollView(scrollViewIn = scrollView)
                        // Only one tile group, keyed "premium", is added. Its data provider gets
                        // the conference, account details, config info and the same tile logger
                        // the builder uses.
                        builder.addTileGroup(
                                tableLayout = brickWall,
                                conference = conference,
                                group = TileGroup(
                                        key = "premium",
                                        dataProvider = TileDataProvider(
                                                context = this,
                                                tileContext = TileContext(
                                                        conference = conference
                                                                         ),
                                                accountDetails = EventScribeApplication.getAccountDetails(),
                                                tileLogger = tileLogger,
                                                configInfo = configInfo
                                                             )
                                                 )
                                               )
                        // Progress hides 2500 ms after the tiles are added, posted through the
                        // brick wall rather than run immediately.
                        brickWall.postDelayed(HideProgressRunnable(this), 2500)
                    }
                }
                else -> {
                    // Any status other than LOADING and SUCCESS hides progress and shows an alert.
                    // The alert's message is null when the result carries no error.
                    hideProgress()
                    showAlert(
                            title = "Alert",
                            msg = response.error?.message
                             )
                }
            }
        }
    }
}
