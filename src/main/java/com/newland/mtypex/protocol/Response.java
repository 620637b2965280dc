package com.newland.mtypex.protocol;

import java.io.Serializable;

public interface Response extends Serializable {

	boolean isSuccess();

	boolean isCanceled();

	Throwable getException();
}
