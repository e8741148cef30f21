package channels

/** The system bars' look: colours (null leaves one as is) and whether their icons are dark. */
class OverlayStyle(
    @JvmField val statusBarColor: Int?,
    @JvmField val statusBarDarkIcons: Boolean?,
    @JvmField val navigationBarColor: Int?,
    @JvmField val navigationBarDarkIcons: Boolean?
)
