/*
 * Declares an empty package-private class that has no members at all.
 */
package com.lorvilia.prestashop_app.custom;

class TertiaryStub {}
