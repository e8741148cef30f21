package embedding

/** The Android component that hosts the Flutter view (a fragment, or an activity). */
interface HostDelegate
