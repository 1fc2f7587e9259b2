/*
 * ResultCallback passed to loadBitmap for the image of a single-image row; it keeps only its
 * adapter.
 */
package com.quadalor.adapter;

import com.quadalor.util.ResultCallback;

final class SingleImageCallback
  implements ResultCallback
{
  final InformationAdapter adapter;

  SingleImageCallback(InformationAdapter paramInformationAdapter)
  {
    this.adapter = paramInformationAdapter;
  }
}
