/*
 * Stand-in for the outside view SDK (com.brabevel.yyviewsdklibrary), which no registry serves:
 * the apps whose signature YYSDK.isRightSign checks.
 */
package com.brabevel.yyviewsdklibrary;

public enum SignEnum {
    telvalix
}
