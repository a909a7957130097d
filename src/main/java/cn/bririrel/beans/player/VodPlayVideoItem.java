/*
 * Declares a type with no fields or methods, so it carries no data of its own.
 */
package cn.bririrel.beans.player;

public class VodPlayVideoItem {
}
