/*
 * Keeps one ordered list of Packet objects and a 16-bit sequence number, and uses them in two
 * directions. addData replaces the list with the outgoing packets for one message, which are read
 * back through getPackage. addPackage validates incoming parsed packets and appends them until
 * assemble joins their data. Both directions share the same list and counter, so switching between
 * them without clear or setSequence carries state across. Checksums are XOR sums of command,
 * sequence, length and data bytes.
 */
package com.landicorp.robert.comm.audio2;

import java.util.ArrayList;
import java.util.List;

public class PackageManager implements PackageBuilder,SequenceCounter,PackageAssembler{
	protected List packages = new ArrayList();
	protected int packageSize = 256;
	protected short sequence = 0;

	/**
	 * Chain checksum for an outgoing message: the XOR of the first packet's command and sequence
	 * bytes, every packet's data bytes, and the high and low bytes of the summed data length. For
	 * a single packet it equals the checksum that Packet.build computes.
	 */
	protected byte computeChecksum(List list) {
		byte sum = 0;
		if (list.size() > 0) {
			short sequence = ((Packet) list.get(0)).getSequence();
			sum = (byte)(((Packet) list.get(0)).getCommand() ^ 0);
			sum ^= (byte)((sequence >> 8) & 0xFF);
			sum ^= (byte)(sequence & 0xFF);
			int sumLength = 0;
			for (int ix = 0; ix < list.size(); ix++) {
				sumLength += ((Packet) list.get(ix)).getDataLength();
				sum ^= Packet.XORcheck(((Packet) list.get(ix)).getData(), 0,((Packet) list.get(ix)).getData().length);
			}
			sum ^= (byte)((sumLength >> 8) & 0xFF);
			sum ^= (byte)(sumLength & 0xFF);
		}
		return sum;
	}

	/**
	 * The same chain checksum, computed as if packet were appended to list. The sequence comes
	 * from the list's first packet when there is one, else from packet itself. addPackage compares
	 * the result with a received end frame's checksum.
	 */
	protected byte computeChecksumWith(List list, Packet packet) {
		int sumLength = packet.getDataLength();
		short stack = packet.getSequence();
		byte sum = (byte)Packet.XORcheck(packet.getData(), 0,packet.getData().length);
		if (list.size() > 0) {
			stack = ((Packet) list.get(0)).getSequence();
			for (int ix = 0; ix < list.size(); ix++) {
				sumLength += ((Packet) list.get(ix)).getDataLength();
				sum ^= Packet.XORcheck(((Packet) list.get(ix)).getData(), 0, ((Packet) list.get(ix)).getData().length);
			}
		}
		sum ^= (packet.getCommand() ^ 0);
		sum ^= ((stack >> 8) & 0xFF);
		sum ^= (stack & 0xFF);
		sum ^= ((sumLength >> 8) & 0xFF);
		sum ^= (sumLength & 0xFF);
		return sum;
	}

	@Override
	public int addData(byte command, byte[] data) {
		this.packages.clear();
		if (data != null) {
			// Ceiling division. For example, 600 bytes with packageSize 256 give 3 packets: two
			// full 256-byte continuation packets and a final end packet of 600 % 256 = 88 bytes.
			// An empty array gives 0 packets, and packageSize must be non-zero.
			int packageCount = (data.length + this.packageSize - 1)/ this.packageSize;
			int next = 0;
			int length = packageCount - 1;
			int ix = 0;
			int packageLength = data.length % this.packageSize;
			if (packageLength == 0) {
				packageLength = this.packageSize;
			}
			while (ix < length) {
				byte[] packageData = new byte[this.packageSize];
				int start = this.packageSize * ix;
				System.arraycopy(data, start, packageData, next,this.packageSize);
				Packet livepackage = new Packet(packageData, command,this.sequence, false);
				this.packages.add(livepackage);
				this.sequence = (short) (this.sequence + 1);
				ix++;
			}
			if (packageCount > 0) {
				byte[] packageData = new byte[packageLength];
				int start = (packageCount - 1) * this.packageSize;
				System.arraycopy(data, start, packageData, next,packageLength);
				Packet livepackage = new Packet(packageData, command,this.sequence, true);
				this.packages.add(livepackage);
				this.sequence = (short) (this.sequence + 1);
				// Only the last packet's checksum is replaced, with the checksum over the whole
				// chain; Packet.getRawBytes copies it into the frame bytes.
				byte header = computeChecksum(this.packages);
				((Packet) this.packages.get(this.packages.size() - 1)).setChecksum(header);
			}
		} else {
			// Null data yields one empty end packet, and the sequence is not advanced in this
			// branch.
			Packet livepackage = new Packet(null, command,this.sequence, true);
			this.packages.add(livepackage);
		}
		return this.packages.size();
	}

	@Override
	public int addPackage(Packet livepackage) {
		// Only parse results 0 (end frame) and -10 (continuation frame whose XOR checks out) are
		// processed; any other code is returned unchanged.
		int packageState = livepackage.getParseResult();
		if (packageState == 0 || -10 == packageState) {
			short sequenceDelta = (short) (livepackage.getSequence() - this.sequence);
			// Command 0x50 discards earlier packets and forces a non-zero delta, so even a
			// repeated sequence number is taken as a fresh start.
			if (livepackage.getCommand() == 0x50) {
				this.packages.clear();
				sequenceDelta = 1;
			} else if (livepackage.getCommand() == 0x41
					|| livepackage.getCommand() == 0x4e) {
				// ACK and NAK frames are checked alone against their own header checksum and
				// appended without moving the counter; a mismatch returns -4.
				short currentCheckSum = computeHeaderChecksum(livepackage);
				if (currentCheckSum == livepackage.getChecksum()) {
					this.packages.add(livepackage);
					return 0;
				}
				return -4;
			}
			// A zero delta means the same sequence as the last accepted packet, which is reported
			// as -11 and not stored. A gap, for example stored 5 and received 9, discards the
			// packets collected so far.
			if (sequenceDelta != 0) {
				if (this.packages.size() > 0
						&& (short) (livepackage.getSequence() - sequence) != 1) {
					this.packages.clear();
				}
				if (livepackage.getType() == 0x03 && packageState == 0) {
					byte currentCheckSum = computeChecksumWith(
							this.packages, livepackage);
					if (currentCheckSum == livepackage.getChecksum()) {
						this.sequence = livepackage.getSequence();
						this.packages.add(livepackage);
						packageState = 0;
					} else {
						packageState = -4;
					}
				} else if (livepackage.getType() == 0x17 && packageState == -10) {
					this.sequence = livepackage.getSequence();
					this.packages.add(livepackage);
					packageState = -10;
				} else {
					throw new IllegalStateException("PackageTool:AddPack ETX state ["
							+ livepackage.getType()
							+ "] or CommPackage state ["
							+ packageState + "] is wrong.");
				}
			} else {
				packageState = -11;
			}
		}
		return packageState;
	}

	@Override
	public Packet getPackage(int offset) {
		return offset < this.packages.size() ? (Packet) this.packages.get(offset)
				: null;
	}

	@Override
	public void clear() {
		this.packages.clear();
		this.sequence = 0;
	}

	@Override
	public void setSequence(short newSequence) {
		this.sequence = newSequence;
	}

	protected byte computeHeaderChecksum(Packet livepackage) {
		byte command = livepackage.getCommand();
		short sequence = livepackage.getSequence();
		int length = livepackage.getDataLength();
		byte sum = (byte)command;
		sum = (byte)(sum ^ 0);
		sum ^= (byte)(sequence >> 8) & 0xFF;
		sum ^= (byte)(sequence & 0xFF);
		sum ^= (byte)(length >> 8) & 0xFF;
		sum ^= (byte)(length & 0xFF);
		sum = (byte)(sum ^ Packet.XORcheck(livepackage.getData(), 0, length));
		return sum;
	}

	@Override
	public short getSequence() {
		return this.sequence;
	}

	@Override
	public void setPackageSize(int size) {
		packageSize = size;
	}

	@Override
	public byte[] assemble() {
		byte[] bytes = null;
		if (this.packages.size() > 0
				&& ((Packet) this.packages.get(this.packages.size() - 1))
						.getType() == 3) {
			byte state = ((Packet) this.packages.get(this.packages.size() - 1))
					.getCommand();
			if (65 == state || 78 == state) {
				bytes = ((Packet) this.packages.get(this.packages.size() - 1))
						.getData();
				if (bytes != null) {
					bytes = bytes.clone();
				}
				this.packages.remove(this.packages.size() - 1);
			} else {
				int length = 0;
				for (int ix = 0; ix < this.packages.size(); ix++) {
					length += ((Packet) this.packages.get(ix)).getData().length;
				}
				bytes = new byte[length];
				int position = 0;
				for (int ix = 0; ix < this.packages.size(); ix++) {
					byte[] temp = ((Packet) this.packages.get(ix)).getData();
					System.arraycopy(temp, 0, bytes, position, temp.length);
					position += temp.length;
				}
				this.packages.clear();
			}
		}
		return bytes;
	}

}
