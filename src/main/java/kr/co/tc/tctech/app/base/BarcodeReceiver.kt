package kr.co.tc.tctech.app.base

/** A screen that takes barcodes read by the Bluetooth scanner. */
interface BarcodeReceiver {
    fun onBarcodeReceived(barcode: String)
}
