/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelvidor.gamer.ludomaster.gameheart;

public class MainController {

}
