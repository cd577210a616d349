/*
 * Hosts every main screen as a fragment in one container and switches between them by hiding the
 * current one and showing the target. At start it loads code lists and processes from the server
 * into the companion fields, and only then builds the screens and hides the loading indicator.
 * Barcodes and connection changes from the Bluetooth scanner go to whichever screen is active at
 * that moment. Shipping barcodes are posted to the server, and the result is signalled with a
 * toast plus a tone, or with tones and vibration. Date filter fields live here so that a summary
 * screen and its detail screen read and write the same values.
 */
package kr.co.tc.tctech.app

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.HttpException
import kr.co.tc.tctech.app.api.ApiService
import kr.co.tc.tctech.app.api.Code
import kr.co.tc.tctech.app.api.RetrofitClient
import kr.co.tc.tctech.app.base.AuthActivity
import kr.co.tc.tctech.app.base.BarcodeReceiver
import kr.co.tc.tctech.app.base.BluetoothStatusListener
import kr.co.tc.tctech.app.databinding.ActivityMainBinding
import kr.co.tc.tctech.app.ui.BreakDownHistoryFragment
import kr.co.tc.tctech.app.ui.FabricationResultFragment
import kr.co.tc.tctech.app.ui.FabricationResultSummaryFragment
import kr.co.tc.tctech.app.ui.FabricationSubResultFragment
import kr.co.tc.tctech.app.ui.FabricationSubResultSummaryFragment
import kr.co.tc.tctech.app.ui.HoldingResultFragment
import kr.co.tc.tctech.app.ui.HomeMenuFragment
import kr.co.tc.tctech.app.ui.HomeMenuType
import kr.co.tc.tctech.app.ui.ShippingResultFragment
import kr.co.tc.tctech.app.ui.ShippingResultSummaryFragment
import kr.co.tc.tctech.app.util.BluetoothSppScanner
import kr.co.tc.tctech.app.util.TokenManager
import kr.co.tc.tctech.app.util.Utils

class MainActivity : AuthActivity() {

    companion object {
        /**
         * These lists live in the companion, so other screens read them without a reference to the
         * activity. They stay empty until the load in onCreate assigns them, and they keep their
         * values across activity recreation until the next load overwrites them.
         */
        var codeZe03: List<Code> = emptyList()
        var codeZe02: List<Code> = emptyList()
        var codePa03: List<Code> = emptyList()
        var codePa04: List<Code> = emptyList()
        var codeProcess: List<kr.co.tc.tctech.app.api.Process> = emptyList()
    }

    /**
     * Assigned at the top of onCreate, before any coroutine, dialog or callback that reads them
     * can run.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var tokenManager: TokenManager
    private lateinit var apiService: ApiService

    /**
     * The screen currently shown. It is null until setupFragments runs, and switchFragment sets it
     * as soon as it schedules a transaction.
     */
    private var active: Fragment? = null
    /**
     * Each reference is held so that switchFragment can hide and show the same instance, and so
     * that setupFragments reuses it instead of creating a second one.
     */
    private var homeMenuFragment: Fragment? = null
    private var breakDownHistoryFragment: Fragment? = null
    private var fabricationSubResultFragment: Fragment? = null
    private var fabricationSubResultSummaryFragment: Fragment? = null
    private var fabricationResultFragment: Fragment? = null
    private var fabricationResultSummaryFragment: Fragment? = null
    private var shippingResultFragment: Fragment? = null
    private var shippingResultSummaryFragment: Fragment? = null
    private var holdingResultFragment: Fragment? = null

    // ── FabricationSubResult 화면 간 날짜 상태 공유 ──────────────────
    var subResultDateMode     : String = "MONTH"
    var subResultSelectedMonth: String = ""
    var subResultFromDt       : String = ""
    var subResultToDt         : String = ""

    // ── FabricationResult 화면 간 날짜 상태 공유 ──────────────────
    var fabricationDateMode     : String = "MONTH"
    var fabricationSelectedMonth: String = ""
    var fabricationFromDt       : String = ""
    var fabricationToDt         : String = ""

    // ── ShippingResult 화면 간 날짜 상태 공유 ─────────────────
    var shippingDateMode     : String = "MONTH"
    var shippingSelectedMonth: String = ""
    var shippingFromDt       : String = ""
    var shippingToDt         : String = ""

    // 블루투스 스캐너
    private var bluetoothScanner: BluetoothSppScanner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 1. Retrofit 설정 (토큰 매니저 및 API 서비스 초기화)
        val sharedPref = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        tokenManager = TokenManager(sharedPref)
        // The client gets the token manager, so requests from this activity use the stored tokens.
        apiService = RetrofitClient.getClient(this, tokenManager).create(ApiService::class.java)

        // Bound to the activity's lifecycle, so the load is cancelled if the activity is destroyed
        // before it finishes.
        lifecycleScope.launch {
            try {
                // The calls run one after another. If one throws, the calls after it are skipped,
                // and their lists keep their previous values.
                codeZe03 = apiService.getCode("ZE03")
                codeZe02 = apiService.getCode("ZE02")
                codePa03 = apiService.getCode("PA03")
                codePa04 = apiService.getCode("PA04")
                codeProcess = apiService.getProcesses()
            } catch (e: HttpException) {
                val errorMsg = Utils.extractErrorMessage(e)
                Toast.makeText(this@MainActivity, errorMsg, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                // Cancellation is rethrown so that a destroyed activity does not show the generic
                // server error.
                if (e is CancellationException) throw e
                Toast.makeText(
                    this@MainActivity,
                    "서버접속시 오류가 발생되었습니다.",
                    Toast.LENGTH_SHORT
                ).show()
            } finally {
                // This runs in finally, so the screens are built even when a code load fails.
                // Lists not yet loaded then stay empty. A load cancelled with the activity builds none.
                if (isActive) {
                    setupFragments()
                    binding.progressLoading.visibility = View.GONE
                }
            }
        }
    }

    // ── Fragment 초기화 ──────────────────────────────────
    private fun setupFragments() {
        // Each slot is filled from the field first, then from a fragment restored by the system,
        // then with a new instance. For example, after recreation the fields are null but the
        // manager holds the restored screens, so those are reused rather than duplicated.
        homeMenuFragment                  = homeMenuFragment                  ?: restored<HomeMenuFragment>() ?: HomeMenuFragment()
        breakDownHistoryFragment          = breakDownHistoryFragment          ?: restored<BreakDownHistoryFragment>() ?: BreakDownHistoryFragment()
        fabricationSubResultFragment         = fabricationSubResultFragment         ?: restored<FabricationSubResultFragment>() ?: FabricationSubResultFragment()
        fabricationSubResultSummaryFragment  = fabricationSubResultSummaryFragment  ?: restored<FabricationSubResultSummaryFragment>() ?: FabricationSubResultSummaryFragment()
        fabricationResultFragment            = fabricationResultFragment            ?: restored<FabricationResultFragment>() ?: FabricationResultFragment()
        fabricationResultSummaryFragment     = fabricationResultSummaryFragment     ?: restored<FabricationResultSummaryFragment>() ?: FabricationResultSummaryFragment()
        shippingResultFragment               = shippingResultFragment               ?: restored<ShippingResultFragment>() ?: ShippingResultFragment()
        shippingResultSummaryFragment        = shippingResultSummaryFragment        ?: restored<ShippingResultSummaryFragment>() ?: ShippingResultSummaryFragment()
        holdingResultFragment                = holdingResultFragment                ?: restored<HoldingResultFragment>() ?: HoldingResultFragment()

        // active stays null until this point, so switchFragment and the barcode callbacks do
        // nothing while loading is in progress. Screens the system restored are kept, with the
        // one that was shown, and are not added a second time.
        active = supportFragmentManager.fragments.firstOrNull { it.id == R.id.container && !it.isHidden } ?: homeMenuFragment
        // A home screen that is already added means every screen is already in the container, so
        // adding them again is skipped.
        if (homeMenuFragment!!.isAdded) return

        // Only the home screen is left visible; every other screen is added and hidden in the same
        // transaction, so one screen shows at a time.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, homeMenuFragment!!)
            .add(R.id.container, breakDownHistoryFragment!!).hide(breakDownHistoryFragment!!)
            .add(R.id.container, fabricationSubResultFragment!!).hide(fabricationSubResultFragment!!)
            .add(R.id.container, fabricationSubResultSummaryFragment!!).hide(fabricationSubResultSummaryFragment!!)
            .add(R.id.container, fabricationResultFragment!!).hide(fabricationResultFragment!!)
            .add(R.id.container, fabricationResultSummaryFragment!!).hide(fabricationResultSummaryFragment!!)
            .add(R.id.container, shippingResultFragment!!).hide(shippingResultFragment!!)
            .add(R.id.container, shippingResultSummaryFragment!!).hide(shippingResultSummaryFragment!!)
            .add(R.id.container, holdingResultFragment!!).hide(holdingResultFragment!!)
            // The load may end after the activity went to the background and saved its state.
            .commitAllowingStateLoss()
    }

    /** The screen of class T that the system restored when it recreated this activity, or null. */
    private inline fun <reified T : Fragment> restored(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    // ── 홈 메뉴 타일 클릭 처리 ───────────────────────────
    fun openMenu(type: HomeMenuType) {
        // The three result areas open on their summary screens. Menu types that are not listed do
        // nothing.
        when (type) {
            HomeMenuType.EQUIPMENT      -> switchFragment(breakDownHistoryFragment)
            HomeMenuType.SUB_RESULT     -> switchFragment(fabricationSubResultSummaryFragment)
            HomeMenuType.PROCESS_RESULT -> switchFragment(fabricationResultSummaryFragment)
            HomeMenuType.SHIPPING       -> switchFragment(shippingResultSummaryFragment)
            HomeMenuType.HOLDING        -> switchFragment(holdingResultFragment)
            else -> { }
        }
    }

    /**
     * Logout runs only when the positive button is pressed; cancel just closes the dialog.
     */
    fun requestLogout() {
        AlertDialog.Builder(this)
            .setTitle("로그아웃")
            .setMessage("로그아웃 하시겠습니까?")
            .setPositiveButton("확인") { _, _ ->
                Utils.logoutUser(this, tokenManager, apiService)
            }
            .setNegativeButton("취소", null)
            .show()
    }

    // ── Fragment 전환 (현재 화면 숨기고 대상 화면 표시) ──────────────
    private fun switchFragment(fragment: Fragment?) {
        // Returns while active is null, so taps made during the initial load are ignored.
        val activeFragment = active ?: return
        // A null target or the screen already shown commits nothing, so repeated taps do not queue
        // empty transactions.
        if (fragment != null && fragment != activeFragment) {
            supportFragmentManager.beginTransaction()
                .hide(activeFragment)
                .show(fragment)
                .commit()
            active = fragment
        }
    }

    // ── FabricationResult 탭 전환 ───────────────────────────────
    fun switchToFabricationTab(tabIndex: Int, itemCd: String = "", spec: String = "") {
        // Tab 0 shows the summary. Tab 1 passes the item filter to the detail screen before
        // showing it, so the screen has the filter when it appears. Any other index does nothing.
        when (tabIndex) {
            0 -> switchFragment(fabricationResultSummaryFragment)
            1 -> { 
                (fabricationResultFragment as? FabricationResultFragment)?.setFilterItemCd(itemCd, spec)
                switchFragment(fabricationResultFragment) 
            }
        }
    }

    // ── FabricationSubResult 탭 전환 ────────────────────────────
    fun switchToSubResultTab(tabIndex: Int, itemCd: String = "", spec: String = "") {
        // Same tab scheme as the fabrication screens: 0 is the summary, and 1 is the detail screen
        // after the item filter is set.
        when (tabIndex) {
            0 -> switchFragment(fabricationSubResultSummaryFragment)
            1 -> { 
                (fabricationSubResultFragment as? FabricationSubResultFragment)?.setFilterItemCd(itemCd, spec)
                switchFragment(fabricationSubResultFragment) 
            }
        }
    }

    // ── ShippingResult 탭 전환 ─────────────────────────────
    fun switchToShippingTab(tabIndex: Int, itemCd: String = "", spec: String = "") {
        // Same tab scheme for shipping: the filter is set first, then the detail screen is shown.
        when (tabIndex) {
            0 -> switchFragment(shippingResultSummaryFragment)
            1 -> { 
                (shippingResultFragment as? ShippingResultFragment)?.setFilterItemCd(itemCd, spec)
                switchFragment(shippingResultFragment) 
            }
        }
    }

    // ── 블루투스 바코드 수신/상태 전달 ─────────────────────
    fun isBluetoothConnected(): Boolean = bluetoothScanner?.isConnected() ?: false

    /**
     * Asks for permission and builds the scanner once, then starts it on every onStart. stop in
     * onStop is its counterpart.
     */
    override fun onStart() {
        super.onStart()

        ensureBluetoothPermission()

        if (bluetoothScanner == null) {
            // The callbacks read active when a barcode or status change arrives. Input is dropped
            // while active is null or when the shown screen does not implement the interface.
            bluetoothScanner = BluetoothSppScanner(
                this,
                { barcode ->
                    (active as? BarcodeReceiver)?.onBarcodeReceived(barcode)
                },
                { connected ->
                    (active as? BluetoothStatusListener)?.onBluetoothStatusChanged(connected)
                }
            )
        }
        // Runs even when the permission is still pending; onRequestPermissionsResult calls start
        // again once it is granted.
        bluetoothScanner?.start()
    }

    override fun onStop() {
        super.onStop()
        bluetoothScanner?.stop()
    }

    private fun ensureBluetoothPermission() {
        // From Android 12, BLUETOOTH_CONNECT is a runtime permission. On older versions no request
        // is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val perm = Manifest.permission.BLUETOOTH_CONNECT
            if (ActivityCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                // The same request code is checked in onRequestPermissionsResult to recognise this
                // answer.
                ActivityCompat.requestPermissions(this, arrayOf(perm), 4321)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull treats an empty result, as from an interrupted request, as not granted.
        if (requestCode == 4321 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            bluetoothScanner?.start()
        }
    }

    // ── 출하 바코드 → 출하처리 API 호출 ──────────────
    fun submitShippingBarcode(barcode: String, prcCd: String, onSuccess: () -> Unit) {
        // onSuccess runs only if the post returns without throwing, and only after the tone and
        // toast. An HTTP error shows the server's message; any other failure shows a fixed
        // message. Both paths end with the error feedback.
        lifecycleScope.launch {
            try {
                apiService.postShippingResultByBarcode(barcode, prcCd)

                // 1. 성공 소리 알림
                notifySuccess()

                Toast.makeText(this@MainActivity, "출하처리가 완료되었습니다.", Toast.LENGTH_SHORT).show()
                onSuccess()

            } catch (e: HttpException) {
                // 2. 에러 소리 알림
                val errorMsg = Utils.extractErrorMessage(e)
                Toast.makeText(this@MainActivity, errorMsg, Toast.LENGTH_LONG).show()
                notifyError()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(this@MainActivity, "출하실적 입력중 오류가 발생되었습니다.", Toast.LENGTH_LONG).show()
                notifyError()
            }
        }
    }

    // 성공 알림음
    private fun notifySuccess() {
        try {
            // A new generator is made for each call. If creating it fails, the exception is
            // swallowed and no sound plays.
            val toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)
            toneGen.startTone(ToneGenerator.TONE_PROP_BEEP, 200)
            // Released once the 200 ms tone is over.
            Handler(mainLooper).postDelayed({
                try {
                    toneGen.release()
                } catch (e: Exception) { }
            }, 400)
        } catch (e: Exception) { }
    }

    // 에러 알림 (알림음 3회 반복 + 진동)
    private fun notifyError() {
        try {
            // Tones and vibration are in separate try blocks, so the vibration still runs when the
            // generator cannot be created.
            val toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME)
            val handler = Handler(mainLooper)

            val beepCount = 3       // 반복 횟수
            val durationMs = 150    // 소리 지속 시간 (ms)
            val intervalMs = 100    // 소리 사이 간격 (ms)

            // 지정된 횟수만큼 소리 예약
            for (i in 0 until beepCount) {
                // Each beep starts at (150 + 100) * i ms, which is 0, 250 and 500 ms, leaving 100
                // ms of silence between the 150 ms tones.
                handler.postDelayed({
                    try {
                        toneGen.startTone(ToneGenerator.TONE_CDMA_PIP, durationMs)
                    } catch (e: Exception) { }
                }, ((durationMs + intervalMs) * i).toLong()) // 순차적으로 실행되도록 딜레이 계산
            }

            // 모든 소리가 끝난 후 리소스 해제 (메모리 누수 방지)
            handler.postDelayed({
                try {
                    toneGen.release()
                } catch (e: Exception) { }
            }, ((durationMs + intervalMs) * beepCount + 200).toLong())

        } catch (e: Exception) { }

        // 진동
        try {
            // A single 1200 ms pulse at the default strength, running alongside the beeps.
            val vibrationEffect = VibrationEffect.createOneShot(1200, VibrationEffect.DEFAULT_AMPLITUDE)
            // From Android 12 the vibrator is taken through VibratorManager; older versions use
            // the vibrator service directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                val vibrator = vibratorManager.defaultVibrator
                vibrator.vibrate(vibrationEffect)
            } else {
                @Suppress("DEPRECATION")
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(vibrationEffect)
            }
        } catch (e: Exception) { }
    }

    // ── 백버튼 ───────────────────────────────────────────
    override fun onBackPressed() {
        // Three cases are checked in order, and the first that applies ends the method.
        val activeFragment = active

        /** case #1 : 자신의 child fragment 에 백스택 -> pop back stack */
        if (activeFragment != null && activeFragment.childFragmentManager.backStackEntryCount > 0) {
            Log.d("retrofit", "Back - child popBackStack")
            activeFragment.childFragmentManager.popBackStack()
            return
        }
        /** case #2 : 홈 메뉴로 이동 */
        if (activeFragment != null && activeFragment != homeMenuFragment) {
            Log.d("retrofit", "Back - return to home menu")
            switchFragment(homeMenuFragment)
            return
        }

        /** case #3 : 앱 종료 확인 다이얼로그 */
        Log.d("retrofit", "Back - confirm exit")
        AlertDialog.Builder(this)
            .setTitle("앱 종료")
            .setMessage("프로그램을 종료 하시겠습니까?")
            .setPositiveButton("확인") { _, _ -> finish() }
            .setNegativeButton("취소", null)
            .show()
    }
}
