/*
 * Declares an empty package-private class with no members.
 */
package com.lorvilia.prestashop_app.fragment;

class EmptyStub
{
}
