package live.cupcake.android.netwa.socialnetwork.domain.model

/**
 * The networks a profile can be tracked on: WhatsApp, Telegram, VKontakte.
 */
enum class SocialNetworkType { WA, TG, VK }
