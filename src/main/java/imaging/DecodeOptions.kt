package imaging

/** Options handed to an image decode; decodeBitmap keeps the image's own size. */
class DecodeOptions
