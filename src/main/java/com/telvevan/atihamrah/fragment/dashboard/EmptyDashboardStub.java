/*
 * Declares an empty package-private class with no members.
 */
package com.telvevan.atihamrah.fragment.dashboard;

class EmptyDashboardStub {
}
