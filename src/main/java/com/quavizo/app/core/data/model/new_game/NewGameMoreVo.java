/*
 * Declares no members; an instance signals only its own type.
 */
package com.quavizo.app.core.data.model.new_game;

public class NewGameMoreVo {
}
