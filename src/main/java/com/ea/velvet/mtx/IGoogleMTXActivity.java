/*
 * Adds nothing to IMTXActivity; it only gives activities a distinct type.
 */
package com.ea.velvet.mtx;

public interface IGoogleMTXActivity extends IMTXActivity
{
}
