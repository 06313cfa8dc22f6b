/*
 * Adds nothing to FREExtension; NativeObjects keeps an instance of this type.
 */
package com.ea.velvet.mtx;

import com.adobe.fre.FREExtension;

public interface MTXExtension extends FREExtension
{
}
