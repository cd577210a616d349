package kr.co.tc.tctech.app.util

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import java.io.IOException
import java.io.InputStream
import java.util.UUID

/**
 * Bluetooth barcode scanner over the serial port profile: connects to a bonded scanner on an
 * RFCOMM socket, reads barcodes line by line and reports them, and every change of the
 * connection, on the main thread.
 */
class BluetoothSppScanner(
    private val context: Context,
    private val onBarcode: (String) -> Unit,
    private val onStatus: (Boolean) -> Unit
) {
    companion object {
        private const val TAG = "BluetoothSppScanner"
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var worker: Thread? = null
    @Volatile private var socket: BluetoothSocket? = null
    @Volatile private var connected = false

    fun isConnected(): Boolean = connected

    /** Does nothing while a connection is running or being made, or without the permission. */
    @SuppressLint("MissingPermission")
    fun start() {
        if (worker?.isAlive == true) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) return
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter ?: return
        if (!adapter.isEnabled) return
        val devices = adapter.bondedDevices?.toList().orEmpty()
        worker = Thread {
            for (device in devices) {
                val s = try {
                    device.createRfcommSocketToServiceRecord(SPP_UUID).also { it.connect() }
                } catch (e: IOException) {
                    Log.d(TAG, "connect failed: ${device.address}", e)
                    continue
                }
                socket = s
                setConnected(true)
                try {
                    readLines(s.inputStream)
                } catch (e: IOException) {
                    Log.d(TAG, "connection lost", e)
                }
                close()
                setConnected(false)
                return@Thread
            }
        }.apply { isDaemon = true; start() }
    }

    fun stop() {
        close()
        worker = null
    }

    /** A line ends at CR, LF or CRLF; blank lines are skipped. Returns when the stream ends. */
    private fun readLines(input: InputStream) {
        input.bufferedReader().forEachLine { line ->
            val barcode = line.trim()
            if (barcode.isNotEmpty()) mainHandler.post { onBarcode(barcode) }
        }
    }

    private fun setConnected(value: Boolean) {
        connected = value
        mainHandler.post { onStatus(value) }
    }

    private fun close() {
        try {
            socket?.close()
        } catch (e: IOException) {
            Log.d(TAG, "close failed", e)
        }
        socket = null
    }
}
