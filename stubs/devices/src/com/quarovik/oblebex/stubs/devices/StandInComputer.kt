package com.quarovik.oblebex.stubs.devices

/**
 * Stand-in bike computer or controller, M1 ("M1 …"), M2 ("M2 …") or BC2 ("OBLEBEX BC2 …"), not the
 * real hardware: their detail screens read only the device information (hardware and software
 * revision) that [StandInObleBexDevice] serves, and the battery.
 */
class StandInComputer(
    name: String,
    address: String = "C0:11:22:33:4C:01",
    hardwareVersion: String = "1.0",
    softwareVersion: String = "1.0.0",
) : StandInObleBexDevice(name, address, hardwareVersion = hardwareVersion, softwareVersion = softwareVersion)
