// Stand-in for the ads SDK's effect type passed to the ad-measurement service.
package e0

class a_2
