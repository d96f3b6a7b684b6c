/*
 * Makes AppInfoContract an extension of AppInfoDomain that adds no members.
 */
package live.cupcake.android.netwa.appinfo.repository.contract

import live.cupcake.android.netwa.common.appinfo.domain.contract.AppInfoDomain

interface AppInfoContract : AppInfoDomain {
}
