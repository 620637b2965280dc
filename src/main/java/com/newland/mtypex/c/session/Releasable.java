/*
 * Package-private callback that AbstractSession invokes on its owner when first released.
 */
package com.newland.mtypex.c.session;

interface Releasable {
	void release();
}
