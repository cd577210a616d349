package kr.co.tc.tctech.app.base

/** A screen that shows whether the Bluetooth scanner is connected. */
interface BluetoothStatusListener {
    fun onBluetoothStatusChanged(connected: Boolean)
}
