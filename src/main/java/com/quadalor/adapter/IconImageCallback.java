/*
 * ResultCallback passed to loadBitmap for each small icon in a multi-image row; it keeps only its
 * adapter.
 */
package com.quadalor.adapter;

import com.quadalor.util.ResultCallback;

final class IconImageCallback
  implements ResultCallback
{
  final InformationAdapter adapter;

  IconImageCallback(InformationAdapter paramInformationAdapter)
  {
    this.adapter = paramInformationAdapter;
  }
}
