/*
 * Runs a camera QR scanner that checks people in to presentations and shows the server's verdict.
 * In mode 1 each scan must carry a presentation query parameter, which sets presentationId. In any
 * other mode the presentation comes from the intent: its header is filled from local storage, and
 * a status request fills the capacity text. Each scan is stripped of line breaks, Base64- and
 * URL-encoded, and sent by a blocking GET on an io thread. The JSON reply drives a sound, a dialog
 * or message, and a CheckInResultTimer that closes or relaunches the screen after a successful
 * check-in. onResume and onPause pair EventBus registration with starting and stopping the camera
 * and result handler.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.ButterKnife
import com.velnevio.ISPEPIDEM.R
import com.velnevio.mydefaultpname.AppUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.banners.BannerFactory
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.dialogs.CheckInDialog
import com.velnevio.mydefaultpname.events.ScheduleEvent
import com.velnevio.mydefaultpname.labels.ConferenceLabels
import com.velnevio.mydefaultpname.labels.LabelProvider
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.velnevio.mydefaultpname.menu.SecondaryMenuListener
import com.velnevio.mydefaultpname.menu.builder.SecondaryMenuBuilder
import com.velnevio.mydefaultpname.menu.controller.SecondaryMenuController
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.utils.PresentationUtils
import com.velnevio.mydefaultpname.utils.ui.ViewUtils
import com.velnevio.mydefaultpname.web.UrlOpener
import com.google.gson.Gson
import com.google.zxing.Result
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the scanner's ResultHandler, so handleResult receives decoded codes while a handler is
 * attached, and as the listener for taps in the secondary menu.
 */
class CheckInScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler, SecondaryMenuListener {

    // 1 = the user scans a presentation's QR code; any other mode checks attendees in to a known presentation
    private var checkInMode: Int = 1
    /**
     * Read from the intent with a default of 0, so it is not null after onCreate; fetchCheckInPost
     * formats it with %d.
     */
    private var accountId: Int? = 0
    /**
     * Set from the intent in onCreate, and in mode 1 overwritten by each scan's presentation
     * parameter. It is read by the status request, the header, both details links, the check-in
     * post and onEvent.
     */
    private var presentationId: String? = null
    /**
     * Sent as the rule parameter of every check-in request; it stays null when the intent has no
     * checkInOption extra.
     */
    private var checkInRule: String? = null


    /**
     * These three views are bound by ButterKnife.bind in onCreate and then handed to
     * SecondaryMenuController, so nothing may read them before binding.
     */
    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    /**
     * Builds the banner for the "Home" placement from the base activity's host, event, image
     * loader and settings, then shows it.
     */
    override fun setupBanner() {
        val bannerFactory = BannerFactory(bannerHost(), bannerEvent(), imageLoader, bannerSettings())
        showBanner(bannerFactory.build("Home"))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.check_in_scanner_activity)
        ButterKnife.bind(this)

        // These extras drive the rest of the screen: checkInMode defaults to 1 and accountId to 0
        // when the intent lacks them.
        presentationId = intent.getStringExtra("presentationIDExtra")
        checkInRule = intent.getStringExtra("checkInOption")
        checkInMode = intent.getIntExtra("checkInMode", 1)
        accountId = intent.getIntExtra("accountID", 0)
        val title = intent.getStringExtra("titleExtra")

        // Modes other than 1 show the chosen presentation: its header, a capacity figure from the
        // server and a bottom bar that opens the check-in details page.
        if (checkInMode != 1) {
            try {
                // Header errors are logged and swallowed so the scanner still opens, for example
                // when slideSpeakerData is null.
                bindPresentationHeader()
            } catch (exception: Exception) {
                Log.e("CheckInScanner", "Presentation header failed", exception)
            }

            // The status GET runs on an io thread and its result is applied on the main thread.
            // Any failure, whether network, parsing or a null presentationId, ends in the same
            // generic message.
            Single.fromCallable { fetchCheckInStatus() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { status ->
                                handleCheckInStatus(status)
                            },
                            {
                                AppUtils.showMessage(this, "An error has occurred with the check-in status service.")
                            }
                    )

            findViewById<LinearLayout>(R.id.scannerBottomLayout).visibility = View.VISIBLE
            // Color.parseColor reads the configured nav color string; the result and 0.6 go
            // through AppUtils.withAlpha to give the bar's background.
            val color = Color.parseColor(configInfo().navBgColor)
            val colorResult = AppUtils.withAlpha(color, 0.6f)
            findViewById<LinearLayout>(R.id.scannerBottomLayout).setBackgroundColor(colorResult)

            findViewById<LinearLayout>(R.id.scannerBottomLayout).setOnClickListener {
                // The link is built when the bar is tapped, from the current conference's event
                // and client IDs and presentationId, and is opened through UrlOpener.
                val eventId = conference().eventId
                val clientId = conference().clientId
                val detailsUrl = String.format(
                        "%s/app/checkins/checkInDetails2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
                        AppUtils.serverUrl(),
                        eventId, clientId, presentationId!!
                )
                UrlOpener.openUrl(this, detailsUrl)
            }
        }

        // The options object and the controller both receive this activity as listener and the
        // current conference; show() is called only after every setter has run.
        val options = SecondaryMenuBuilder.Options(this)
        options.setListener(this)
        options.setConference(conference())
        options.setAccount(conference().account)
        options.setSettings(bannerSettings())
        val menu = SecondaryMenuController()
        menu.setListener(this)
        menu.setImageLoader(imageLoader)
        menu.setConference(conference())
        // The menu layout is read from the CheckInScannerMenu.json asset; the use block closes the
        // reader once the text has been read.
        val inputStream =
                applicationContext.assets.open("CheckInScannerMenu.json")
        val menuJsonString =
                inputStream.bufferedReader().use { it.readText() }
        val gson =
                Gson()
        val secondMenu = gson.fromJson(menuJsonString, SecondaryMenuJson::class.java)
        // The instructions button shows the event's check-in instructions as a pop-up
        for (button in secondMenu.hsMenuBtns) {
            // Labels are matched against the localized instructions string, ignoring case, so a
            // match needs the asset text to agree with that resource. Only the first matching
            // button becomes a pop-up whose body is the event's check-in instructions.
            if (button.accessibilityLabel.equals(
                        this.resources.getString(R.string.instructions),
                        ignoreCase = true
                    )) {
                button.setPopUpStyle(1)
                button.setPopUpTitle(button.accessibilityLabel)
                button.setPopUpBody(configInfo().eventJson.presentationSettings.checkinInstructions)
                break
            }
        }
        // The edited menu is turned back into JSON because the controller takes a JSON string
        // rather than the parsed object.
        val enhancedJson = gson.toJson(secondMenu)
        menu.setMenuJson(enhancedJson)
        menu.setBackgroundView(secondaryMenuBackground)
        menu.setMenuLayout(secondaryMenuLayout)
        menu.setIconLayout(secondaryMenuIconLayout)
        menu.setOptions(options)
        menu.getMenu().show()

        // A title extra replaces the status text; when bindPresentationHeader has run with a
        // presentation, that view is already hidden.
        if (title != null) {
            findViewById<TextView>(R.id.status_view).text = title
        }
    }

    /**
     * Blocking GET that is run only inside the Single on an io thread. It reads the whole body as
     * text and maps it onto CheckInStatus with Gson; a null presentationId throws at the !! and
     * reaches the error handler in onCreate.
     */
    private fun fetchCheckInStatus(): CheckInStatus {
        val eventId = conference().eventId
        val clientId = conference().clientId
        val presentationId = presentationId!!
        val statusUrl = URL(
                String.format(
                        "%s/app/checkins/checkInDocking2018-01.asp?EventID=%s&ClientID=%s&presentationID=%s",
                        AppUtils.serverUrl(),
                        eventId, clientId, presentationId
                )
        )
        val json = statusUrl.readText()
        return Gson().fromJson(json, CheckInStatus::class.java)
    }

    /**
     * A blank preReg shows the server's status text as it is. Otherwise it shows preReg over
     * ofTotal, so preReg "12" and ofTotal "40" give "12/40".
     */
    private fun handleCheckInStatus(status: CheckInStatus) {
        if (status.preReg.trim() == "") {
            findViewById<TextView>(R.id.tvCapacity).text = status.status
        } else {
            val s = "${status.preReg}/${status.ofTotal}"
            findViewById<TextView>(R.id.tvCapacity).text = s
        }
    }

    /**
     * Called by the scanner for each decoded code. In mode 1 the text must contain presentation=,
     * or the scan is rejected with a message and nothing is sent. Any accepted text is then
     * cleaned, encoded and posted off the main thread.
     */
    override fun handleResult(rawResult: Result) {
        val clientId = conference().clientId
        val eventId = conference().eventId
        var scanUrl = rawResult.text
        if (checkInMode == 1) {
            if (!scanUrl.contains("presentation=")) {
                AppUtils.showMessage(this, getString(R.string.unrecognized_presentation_qr_error))
                return
            }
        }
        if (checkInMode == 1) {
            val url =
                    Uri.parse(scanUrl)
            presentationId = url.getQueryParameter("presentation")
        }
        // The scanned text is sent without line breaks and Base64-encoded
        scanUrl = scanUrl.replace("\r", "").replace("\n", "").trim()
        // Base64.NO_WRAP keeps the encoded text on one line ("abc" becomes "YWJj"), and URL
        // encoding keeps '+', '/' and '=' intact in the scanURL query value.
        scanUrl = URLEncoder.encode(Base64.encodeToString(scanUrl.toByteArray(), Base64.NO_WRAP), "UTF-8")
        // The request and the JSON parsing run on an io thread; success and failure are both
        // delivered on the main thread, where the dialogs and messages are shown.
        Single.fromCallable {
            fetchCheckInPost(eventId, clientId, scanUrl)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            showCheckInResult(response)
                        },
                        { error ->
                            error.printStackTrace()
                            AppUtils.showMessage(this, getString(R.string.check_in_failed))
                        }
                )
    }

    /**
     * Runs on the io thread. A null presentationId, accountId or checkInRule makes `!!` throw
     * inside the callable, so only the error handler runs and shows the check-in failure message.
     */
    private fun fetchCheckInPost(eventId: String, clientId: String, scanUrl: String)
            : CheckInPostResponse {
        // Mode 0 calls the attendant endpoint with source=Attendant; every other mode, including
        // 1, calls the self endpoint with source=Self. Both take the same arguments in the same
        // order, so the two format strings must stay in step.
        val checkInLink = if (checkInMode == 0) {
            String.format(
                    "%s/app/checkins/checkIn2021-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Attendant&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s",
                    AppUtils.serverUrl(),
                    eventId,
                    clientId,
                    presentationId!!,
                    accountId!!,
                    scanUrl,
                    checkInRule!!,
                    "GM-20220518220044",
                    configInfo().checkInQRFormat,
                    configInfo().checkInMagnetSync,
                    configInfo().checkInPlannerSync,
                    configInfo().checkInMagnetTaskID
            )
        } else {
                String.format(
                        "%s/app/checkins/checkIn2019-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Self&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s",
                        AppUtils.serverUrl(),
                        eventId,
                        clientId,
                        presentationId!!,
                        accountId!!,
                        scanUrl,
                        checkInRule!!,
                        "GM-20220518220044",
                        configInfo().checkInQRFormat,
                        configInfo().checkInMagnetSync,
                        configInfo().checkInPlannerSync,
                        configInfo().checkInMagnetTaskID
                )
        }
        // Blocking read of the full response body; an HTTP or parse error throws and reaches the
        // error handler in handleResult.
        val json = URL(checkInLink).readText()
        return Gson().fromJson(json, CheckInPostResponse::class.java)
    }

    /**
     * Runs on the main thread after a request has succeeded. It plays a success or failure sound
     * and then picks the UI: the custom dialog for success with a message, a Waitlisted alert for
     * a message without success, and an error message when msg is empty. The timer started last
     * acts only on success.
     */
    private fun showCheckInResult(response: CheckInPostResponse) {
        // Skips all UI once the activity is finishing, since a dialog cannot be shown for a window
        // that is going away.
        if (isFinishing) return
        // Only the empty string counts as no message; any other text, even spaces, counts as a
        // message.
        val hasMessage = response.msg != ""
        val checkInDialog = CheckInDialog(this, response, configInfo())
        checkInDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The status is turned into a string and judged by AppUtils.isSuccessStatus; the same flag
        // picks the sound, the dialog and the timer's action.
        val checkInSuccess = AppUtils.isSuccessStatus(response.status.toString())
        val context = applicationContext
        val correctCodeId = R.raw.good_bell
        var resultSound = if (checkInSuccess) {
            MediaPlayer.create(context, correctCodeId)
        } else {
            MediaPlayer.create(context, R.raw.broken_glass)
        }
        // Sound errors are printed and ignored, so the result is still shown when playback fails.
        try {
            if (resultSound.isPlaying) {
                resultSound.stop()
                resultSound.release()
                resultSound = MediaPlayer.create(applicationContext,
                        if (checkInSuccess) {
                            correctCodeId
                        } else {
                            R.raw.broken_glass
                        }
                )
            }
            // Each player releases itself when playback completes, so no field has to keep it for
            // later cleanup.
            resultSound.setOnCompletionListener { it.release() }
            resultSound.start()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        if (hasMessage && checkInSuccess) {
            checkInDialog.show()
        } else if (hasMessage && !checkInSuccess) {
            // Shown for a message that is not a success; the OK button is handled by
            // WaitlistOkListener, which is given this activity.
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle("Waitlisted")
            dialog.setMessage(response.msg)
            dialog.setNeutralButton("OK", WaitlistOkListener(this))
            dialog.show()
        } else {
            AppUtils.showMessage(
                    this,
                    this.getString(R.string.unrecognized_login_qr_error)
            )
        }
        // checkInMessageTime is the timer length in milliseconds, as CountDownTimer takes it. With
        // 3000, a successful result is closed after about three seconds.
        val futureTime = configInfo().checkInMessageTime
        val checkInResultTimer = CheckInResultTimer(
                checkInSuccess,
                hasMessage,
                checkInDialog,
                this,
                futureTime
        )
        checkInResultTimer.start()
    }

    /**
     * Returns early when presentationId is null. Otherwise it swaps the status text for the header
     * container and fills the title, thumbnail, slide count, date and time, and room from the
     * stored presentation, hiding each part that has no data.
     */
    private fun bindPresentationHeader() {
        if (presentationId == null) {
            return
        }
        findViewById<TextView>(R.id.status_view).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.presentationHeaderContainer).visibility = View.VISIBLE
        // The presentation is loaded from PresentationDao on the calling thread, which is the main
        // thread in onCreate.
        val presentation = PresentationDao(this, conference()).retrieve(presentationId)
        val data = presentation.presentationData
        if (AppUtils.hasText(data.title)) {
            findViewById<TextView>(R.id.tvPresentationTitle).text =
                    data.title
        } else {
            findViewById<TextView>(R.id.tvPresentationTitle).visibility = View.GONE
        }

        // The thumbnail is loaded only when the presentation has slides for this conference and
        // URLUtil accepts thumbnailURL as a valid URL; otherwise the view is hidden.
        if (presentation.presentationData.hasSlides(conference()) && URLUtil.isValidUrl(presentation.thumbnailURL)) {
            imageLoader.load(
                    findViewById<AppCompatImageView>(R.id.ivThumbnail),
                    presentation.thumbnailURL
            )
        } else {
            findViewById<AppCompatImageView>(R.id.ivThumbnail).visibility =
                    View.GONE
        }

        val eventJson = configInfo().eventJson
        // Slide counts appear only when slideFmt is the string "3"; any other value hides the
        // view.
        if (configInfo().slideFmt == "3") {
            findViewById<AppCompatTextView>(R.id.tvSlideCount).visibility =
                    View.VISIBLE
            // getSlidesCount(true) is taken as the free count and getSlidesCount(false) as the
            // locked count; when both are 0 the view is hidden.
            if (presentation.getSlidesCount(false) != 0 || presentation.getSlidesCount(true) != 0) {
                val freeSlidesCount = presentation.getSlidesCount(true)
                val lockedSlidesCount = presentation.getSlidesCount(false)
                val slideAccess = PresentationUtils.hasSlideAccess(presentation)
                // Without access, the count is the number of speakers whose slide count is
                // above 0. For speakers with 0, 4 and 2, the text is "2 Slides". A null
                // slideSpeakerData throws here, and the caller's try catches it.
                if (!slideAccess || !presentation.userHasCorrectUnlockCode()) {
                    // Without access, count the speakers that have slides
                    val speakerData = presentation.presentationData.slideSpeakerData!!
                    val count = speakerData.count { it.slideCount > 0 }
                    if (count != 1) {
                        val tvSlideCountView = findViewById<AppCompatTextView>(R.id.tvSlideCount)
                        val slideCountText = "${count} Slides"
                        tvSlideCountView.text = slideCountText
                    } else {
                        val tvSlideCountView = findViewById<AppCompatTextView>(R.id.tvSlideCount)
                        val slideCountText = "${count} Slide"
                        tvSlideCountView.text = slideCountText
                    }
                } else {
                    // With access, a nonzero free count is shown; otherwise the locked count is.
                    // Free 3 gives "3 Slides", and free 0 with locked 1 gives "1 Slide".
                    if (freeSlidesCount != 0)  {
                        val tvSlideCountView = findViewById<AppCompatTextView>(R.id.tvSlideCount)
                        val slideCountText = if (freeSlidesCount == 1) "${freeSlidesCount} Slide" else "${freeSlidesCount} Slides"
                        tvSlideCountView.text = slideCountText
                    } else {
                        val tvSlideCountView = findViewById<AppCompatTextView>(R.id.tvSlideCount)
                        val slideCountText = if (lockedSlidesCount == 1) "${lockedSlidesCount} Slide" else "${lockedSlidesCount} Slides"
                        tvSlideCountView.text = slideCountText
                    }
                }
            } else {
                findViewById<AppCompatTextView>(R.id.tvSlideCount).visibility =
                        View.GONE
            }
        } else {
            findViewById<AppCompatTextView>(R.id.tvSlideCount).visibility =
                    View.GONE
        }

        // When the settings turn off date and time, both views are shrunk to zero size instead of
        // being hidden. A null eventJson or presentationSettings falls through and shows them.
        if (eventJson != null && eventJson.presentationSettings != null && !eventJson.presentationSettings.showDateTime()) {
            ViewUtils.setZeroSize(
                    findViewById<AppCompatTextView>(R.id.tvDate)
            )
            ViewUtils.setZeroSize(findViewById<AppCompatTextView>(R.id.tvTime))
        } else {
            // When timeDisplay() is true, timeLength goes in the date view and the time view is
            // hidden; otherwise the display date and the start-to-end times are shown.
            if (presentation.timeDisplay()) {
                findViewById<AppCompatTextView>(R.id.tvDate).text = presentation.timeLength
                findViewById<AppCompatTextView>(R.id.tvTime).visibility =
                        View.GONE
            } else {
                findViewById<AppCompatTextView>(R.id.tvDate).text = presentation.displayDate
                findViewById<AppCompatTextView>(R.id.tvTime).text = getString(
                        R.string.start_to_end_time,
                        presentation.startTime,
                        presentation.endTime
                )
            }
        }
        // The room line is shown only for a non-empty room, as the text of label 6 from the
        // conference labels, a colon and the room.
        val room = data.room
        if (room != null && room.isNotEmpty()) {
            val checkInLabels = configInfo().labels
            val labelProvider: LabelProvider = ConferenceLabels(checkInLabels)
            val roomText = String.format(
                    "%s: %s",
                    labelProvider.getLabel(6),
                    presentation.room
            )
            findViewById<AppCompatTextView>(R.id.tvRoom).text = roomText
            findViewById<AppCompatTextView>(R.id.tvRoom).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvRoom).visibility = View.GONE
        }
    }

    /**
     * Receives ScheduleEvent posts only between onResume and onPause. It shows a centered toast
     * with the current New York time and the whole days between now and the presentation's date.
     * The date is parsed in English with the pattern given below; a string that does not fit makes
     * parse throw. Now minus a parsed midnight of 36 hours gives 1, since convert truncates.
     */
    @Subscribe
    fun onEvent(event: ScheduleEvent) {
        val localTime = LocalTime.now(ZoneId.of("America/New_York"))
        val time = DateTimeFormatter.ofPattern("hh:mm:ss").format(localTime)
        val dao = PresentationDao(this, conference())
        val presentation: Presentation = dao.retrieve(presentationId)

        val inputFormat = SimpleDateFormat("EEEEE, MMMMM dd, yyyy", Locale.ENGLISH)
        val date = presentation.date
        val eventDate: Date = inputFormat.parse(date)
        val currentDate: Date = Calendar.getInstance().time
        val differenceMillis: Long = currentDate.time - eventDate.time
        val daysAfter =
                TimeUnit.DAYS.convert(differenceMillis, TimeUnit.MILLISECONDS)

        val s = "$time\n$daysAfter days after event end time"
        Toast.makeText(this, s, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    /**
     * Unregisters from EventBus, stops the camera and detaches the result handler, so no scans or
     * events arrive while paused; onResume reverses all three so registration stays balanced.
     */
    public override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        findViewById<ZXingScannerView>(R.id.scanner_view).stopCamera()
        findViewById<ZXingScannerView>(R.id.scanner_view).setResultHandler(null)
    }

    public override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // The handler is attached before startCamera, so every result from the new preview reaches
        // handleResult.
        findViewById<ZXingScannerView>(R.id.scanner_view).setResultHandler(this)
        findViewById<ZXingScannerView>(R.id.scanner_view).startCamera()
    }

    /**
     * Only identifier "121" is handled. It opens the check-in details page in WebviewActivity,
     * using the account, event and client IDs held by the application instance rather than the
     * current conference. Other identifiers do nothing.
     */
    override fun onSecondaryMenuItemSelected(identifier: String) {
        when (identifier) {
            "121" -> {

                val detailsUrl = String.format(
                        "%s/app/checkins/checkInDetails2018-01.asp?EventID=%s&ClientID=%s&AccountID=%s&version=%s&os=android&presentationID=%s",
                        AppUtils.serverUrl(),
                        EventScribeApplication.getInstance().accountEventID,
                        EventScribeApplication.getInstance().accountClientID,
                        EventScribeApplication.getInstance().accountID,
                        "0b11f6e2",
                        presentationId
                )
                startActivity(
                        WebviewActivity.newIntent(
                                this,
                                detailsUrl,
                                true,
                                false
                        )
                )
            }
        }
    }

    // After a successful check-in the result is dismissed and the screen restarts, or closes in scan mode
    class CheckInResultTimer(
            private val checkInSuccess: Boolean,
            private val hasMessage: Boolean,
            private val checkInDialog: CheckInDialog,
            private val activity: CheckInScannerActivity,
            millisInFuture: Long) :
            CountDownTimer(millisInFuture, 100L) {
        /**
         * Ticks every 100 ms with nothing to do; all the work happens here when time runs out. A
         * failed check-in leaves the screen and any waitlist alert open. On success in modes other
         * than 1, the activity finishes and relaunches its own intent, giving a fresh scanner with
         * the same extras.
         */
        override fun onFinish() {
            if (checkInSuccess) {
                if (hasMessage) {
                    checkInDialog.dismiss()
                }
                if (activity.checkInMode != 1) {
                    // The intent is taken before finish, so the relaunch carries the same
                    // presentation, rule, mode and account extras.
                    val closeIntent = activity.intent
                    activity.finish()
                    activity.startActivity(closeIntent)
                } else {
                    activity.finish()
                }
            }
        }

        /**
         * Left empty; only the end of the countdown matters.
         */
        override fun onTick(millisUntilFinished: Long) {

        }

    }

    /**
     * Holds DEFAULT_FLAG, a constant 0 exposed on the class.
     */
    companion object {
        const val DEFAULT_FLAG = 0
    }
}
