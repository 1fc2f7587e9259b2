package com.ralrino.giftlist;

/**
 * The icon GameInfo keeps for a game (only named by the present code).
 */
public class IconResource {
}
