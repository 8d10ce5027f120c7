/*
 * Has no fields or methods, so an instance carries nothing but its type.
 */
package com.quavizo.app.core.data.model.mainpage;

public class AntiAddictionVo {
}
