/* Replacement (stubs/) for EMF Edit UI's LocalTransfer: only the members this project calls. */
package org.eclipse.emf.edit.ui.dnd;

import java.nio.ByteBuffer;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Transfers an object (a selection) inside this JVM: the object is kept here and only a stamp naming it goes
 * through the native drag and drop.
 */
public class LocalTransfer extends ByteArrayTransfer
{
	protected static final String TYPE_NAME = "local-transfer-format";

	protected static final int TYPE_ID = registerType(TYPE_NAME);

	protected static final LocalTransfer INSTANCE = new LocalTransfer();

	/** The object being dragged, set when the drag starts; {@link #stamp} names it. */
	protected Object object;

	protected long stamp;

	public static LocalTransfer getInstance()
	{
		return INSTANCE;
	}

	@Override
	protected String[] getTypeNames()
	{
		return new String[] { TYPE_NAME };
	}

	@Override
	protected int[] getTypeIds()
	{
		return new int[] { TYPE_ID };
	}

	/**
	 * Keeps the object dragged from a viewer, so that drop targets can see it before the drop.
	 */
	void setObject(Object object)
	{
		this.object = object;
		stamp = System.nanoTime();
	}

	@Override
	public void javaToNative(Object object, TransferData transferData)
	{
		if (object != this.object)
			setObject(object);
		super.javaToNative(ByteBuffer.allocate(Long.BYTES).putLong(stamp).array(), transferData);
	}

	@Override
	public Object nativeToJava(TransferData transferData)
	{
		byte[] bytes = (byte[])super.nativeToJava(transferData);
		return bytes != null && bytes.length == Long.BYTES && ByteBuffer.wrap(bytes).getLong() == stamp ? object : null;
	}
}
