/*
 * ResultCallback passed to loadBitmap for the large image of a multi-image row; it keeps only its
 * adapter.
 */
package com.quadalor.adapter;

import com.quadalor.util.ResultCallback;

final class MultiImageCallback
  implements ResultCallback
{
  final InformationAdapter adapter;

  MultiImageCallback(InformationAdapter paramInformationAdapter)
  {
    this.adapter = paramInformationAdapter;
  }
}
