/*
 * Contract for converting a throwable into an alert configuration.
 */
package live.cupcake.android.netwa.exception.interactor.port

import live.cupcake.android.netwa.core.exception.domain.model.AlertConfig

interface ExceptionInteractor {

    suspend fun getAlertConfig(e: Throwable): AlertConfig
}
