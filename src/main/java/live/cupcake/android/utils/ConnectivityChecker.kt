package live.cupcake.android.utils

import android.os.Build
import java.net.InetSocketAddress
import java.net.Socket

class ConnectivityChecker(
    private val buildInfo: BuildInfo,
    private val probe: InetSocketAddress = InetSocketAddress("8.8.8.8", 53)
) {
    /**
     * A TCP connection to a public DNS server on port 53 serves as the reachability probe.
     */
    private fun connectToDns() {
        val socket = Socket()

        // 15 seconds
        val timeoutMs = 15_000

        // A socket is Closeable, and so closed by use, only on KITKAT and later; before, it is
        // closed by hand.
        if (buildInfo.apiLevel() >= Build.VERSION_CODES.KITKAT) socket.use {
            it.connect(probe, timeoutMs)
        }
        else {
            try { socket.connect(probe, timeoutMs) } finally { socket.close() }
        }
    }

    /**
     * Blocks the calling thread for up to 15 s; call it off the main thread. A timeout or any
     * other exception yields false.
     */
    suspend fun hasInternetConnection(): Boolean {
        return try {
            connectToDns()
            true
        } catch (exception: Exception) {
            false
        }
    }
}
